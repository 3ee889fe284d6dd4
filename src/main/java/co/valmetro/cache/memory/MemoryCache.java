package co.valmetro.cache.memory;

import co.valmetro.cache.KeyValueStore;

/**
 * A store held in memory.
 */
public interface MemoryCache<K, V> extends KeyValueStore<K, V> {

	/**
	 * This lets wrappers such as ExpiringMemoryCache drop one entry early.
	 */
	void remove(K key);
}
