/*
 * Wraps another DiskCache and expires entries by their file's last-modified time rather than a
 * stored put time, so age counts from the last write and survives a restart.
 */
package co.valmetro.anynet.cache;

import co.valmetro.cache.disk.DiskCache;

import java.io.File;

/**
 * Disk cache whose entries are dropped once their file is older than maxAge seconds.
 */
public class ExpiringDiskCache<K, V> implements DiskCache<K, V> {

	private final DiskCache<K, V> cache;
	private final long maxAgeMillis;

	public ExpiringDiskCache(DiskCache<K, V> cache, long maxAgeSeconds) {
		this.cache = cache;
		this.maxAgeMillis = maxAgeSeconds * 1000;
	}

	@Override
	public synchronized V get(K key) {
		File file = cache.getFile(key);
		// Only an existing file is aged. For example, with maxAge 60 s and a file modified 61 s
		// ago, 61000 > 60000, so the entry is removed and null returned. A missing file goes to
		// the wrapped get.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() > maxAgeMillis) {
			cache.remove(key);
			return null;
		}
		return cache.get(key);
	}

	@Override
	public synchronized void put(K key, V value) {
		cache.put(key, value);
	}

	@Override
	public synchronized void remove(K key) {
		cache.remove(key);
	}

	@Override
	public File getFile(K key) {
		return cache.getFile(key);
	}
}
