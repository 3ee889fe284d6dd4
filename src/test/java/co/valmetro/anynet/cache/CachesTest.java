/*
 * Checks the cache classes against real files in a temporary folder. It covers LRU eviction and
 * age expiry in memory and on disk, a new disk cache taking over a folder's files, and
 * TwoLevelCache's read-through and write-to-both.
 */
package co.valmetro.anynet.cache;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CachesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void memoryDropsLeastRecentlyUsedAndExpires() throws Exception {
		LimitedMemoryCache<String, String> m = new LimitedMemoryCache<>(20);
		m.put("a", "123456789");
		m.put("b", "123456789");
		// Touching a makes b the least recently used. Each entry is 10 bytes, so c's put brings
		// the size to 30 > 20 and evicts b.
		m.get("a");
		m.put("c", "123456789");
		assertNull(m.get("b"));
		assertEquals("123456789", m.get("a"));
		assertEquals("123456789", m.get("c"));
		ExpiringMemoryCache<String, String> e = new ExpiringMemoryCache<>(m, 1);
		e.put("a", "1");
		assertEquals("1", e.get("a"));
		// 1100 ms passes the 1 s max age.
		Thread.sleep(1100);
		assertNull(e.get("a"));
	}

	@Test
	public void diskKeepsFilesAcrossInstancesWithinLimitAndAge() throws Exception {
		File dir = tmp.newFolder();
		LimitedDiskCache d = new LimitedDiskCache(dir, 10);
		// Each file is 5 bytes and the limit is 10. After the get on a, c's put brings the size to
		// 15 and deletes b's file, leaving two files.
		d.put("a", "12345");
		d.put("b", "12345");
		d.get("a");
		d.put("c", "12345");
		assertNull(d.get("b"));
		assertEquals(2, dir.list().length);
		// A fresh LimitedDiskCache on the same folder takes over the two remaining files.
		ExpiringDiskCache<String, String> e = new ExpiringDiskCache<>(new LimitedDiskCache(dir, 10), 60);
		assertEquals("12345", e.get("a"));
		// Backdating c's file by 61 s passes the 60 s limit, so get removes the entry and deletes
		// its file.
		e.getFile("c").setLastModified(System.currentTimeMillis() - 61000);
		assertNull(e.get("c"));
		assertFalse(e.getFile("c").exists());
	}

	@Test
	public void twoLevelReadsThroughToDisk() throws Exception {
		LimitedMemoryCache<String, String> m = new LimitedMemoryCache<>(100);
		LimitedDiskCache d = new LimitedDiskCache(tmp.newFolder(), 100);
		d.put("k", "v");
		TwoLevelCache<String, String> t = new TwoLevelCache<>(m, d);
		// A read through the two-level cache finds k only on disk and copies it into memory.
		assertEquals("v", t.get("k"));
		assertEquals("v", m.get("k"));
		t.put("x", "y");
		assertEquals("y", m.get("x"));
		assertEquals("y", d.get("x"));
	}
}
