/*
 * Puts a MemoryCache in front of a DiskCache behind the KeyValueStore interface. Synchronization
 * makes a get's memory miss, disk read and copy into memory one step.
 */
package co.valmetro.anynet.cache;

import co.valmetro.cache.KeyValueStore;
import co.valmetro.cache.disk.DiskCache;
import co.valmetro.cache.memory.MemoryCache;

/**
 * Reads memory first, then disk (a disk hit is copied into memory); writes both.
 */
public class TwoLevelCache<K, V> implements KeyValueStore<K, V> {

	private final MemoryCache<K, V> memory;
	private final DiskCache<K, V> disk;

	public TwoLevelCache(MemoryCache<K, V> memory, DiskCache<K, V> disk) {
		this.memory = memory;
		this.disk = disk;
	}

	@Override
	public synchronized V get(K key) {
		V value = memory.get(key);
		// The copy happens only on a non-null disk hit, so a key missing from both levels returns
		// null and changes neither.
		if (value == null && (value = disk.get(key)) != null) {
			memory.put(key, value);
		}
		return value;
	}

	@Override
	public synchronized void put(K key, V value) {
		memory.put(key, value);
		disk.put(key, value);
	}
}
