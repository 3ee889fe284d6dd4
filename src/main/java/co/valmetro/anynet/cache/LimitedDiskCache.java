package co.valmetro.anynet.cache;

import co.valmetro.cache.disk.DiskCache;
import co.valmetro.util.FileUtil;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Disk cache of at most maxBytes: each value is a file in dir named by the key's MD5, and the
 * least recently used files are deleted first. A new instance takes over the files already there,
 * oldest first.
 */
public class LimitedDiskCache implements DiskCache<String, String> {

	private final File dir;
	private final long maxBytes;
	private long size = 0;
	// file name -> file length, in access order
	private final LinkedHashMap<String, Long> files = new LinkedHashMap<String, Long>(16, 0.75f, true);

	public LimitedDiskCache(File dir, long maxBytes) {
		this.dir = dir;
		this.maxBytes = maxBytes;
		File[] found = dir.listFiles();
		if (found != null) {
			// Sorted oldest first so that, in access order, the oldest files are trimmed first.
			Arrays.sort(found, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (File f : found) {
				files.put(f.getName(), f.length());
				size += f.length();
			}
			// Files from earlier runs that go beyond maxBytes are deleted here.
			trim();
		}
	}

	@Override
	public synchronized String get(String key) {
		File file = getFile(key);
		// Only files this instance tracks are read. An untracked file with the key's name reads as
		// null. The lookup also marks the entry as recently used.
		return files.get(file.getName()) == null ? null : FileUtil.readFile(file);
	}

	@Override
	public synchronized void put(String key, String value) {
		File file = getFile(key);
		FileUtil.writeFile(file, value);
		// The length is taken after writing. Replacing a key adjusts size by the difference, e.g.
		// 5 bytes over 3 bytes adds 2.
		Long old = files.put(file.getName(), file.length());
		size += file.length() - (old == null ? 0 : old);
		trim();
	}

	@Override
	public synchronized void remove(String key) {
		File file = getFile(key);
		Long old = files.remove(file.getName());
		if (old != null) {
			size -= old;
			file.delete();
		}
	}

	@Override
	public File getFile(String key) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			// The name is always 32 hex digits, zero-padded, so a digest whose first byte is small
			// keeps its full length.
			return new File(dir, String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this path is not expected.
			throw new RuntimeException(e);
		}
	}

	private void trim() {
		Iterator<Map.Entry<String, Long>> it = files.entrySet().iterator();
		// Least recently used entries are dropped until size fits. A single file larger than
		// maxBytes is deleted right after its put.
		while (size > maxBytes && it.hasNext()) {
			Map.Entry<String, Long> eldest = it.next();
			size -= eldest.getValue();
			new File(dir, eldest.getKey()).delete();
			it.remove();
		}
	}
}
