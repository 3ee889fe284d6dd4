package co.valmetro.cache;

/**
 * A store of values by key. get answers null for a missing key.
 */
public interface KeyValueStore<K, V> {

	/**
	 * Null doubles as missing, so a stored null can't be told from an absent key.
	 */
	V get(K key);

	void put(K key, V value);
}
