/*
 * Wraps another MemoryCache and records each key's put time in its own map. get compares that time
 * with now and drops stale entries from both the map and the wrapped cache.
 */
package co.valmetro.anynet.cache;

import co.valmetro.cache.memory.MemoryCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache whose entries are dropped once older than maxAge seconds.
 */
public class ExpiringMemoryCache<K, V> implements MemoryCache<K, V> {

	private final MemoryCache<K, V> cache;
	private final long maxAgeMillis;
	private final Map<K, Long> putTimes = new HashMap<K, Long>();

	public ExpiringMemoryCache(MemoryCache<K, V> cache, long maxAgeSeconds) {
		this.cache = cache;
		this.maxAgeMillis = maxAgeSeconds * 1000;
	}

	@Override
	public synchronized V get(K key) {
		Long time = putTimes.get(key);
		// Keys with no recorded time, such as ones put straight into the wrapped cache, never
		// expire here. With maxAge 1 s, a get 1100 ms after put sees 1100 > 1000 and drops the
		// entry.
		if (time != null && System.currentTimeMillis() - time > maxAgeMillis) {
			remove(key);
			return null;
		}
		return cache.get(key);
	}

	@Override
	public synchronized void put(K key, V value) {
		putTimes.put(key, System.currentTimeMillis());
		cache.put(key, value);
	}

	@Override
	public synchronized void remove(K key) {
		putTimes.remove(key);
		cache.remove(key);
	}
}
