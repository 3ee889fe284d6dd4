package co.valmetro.cache.disk;

import co.valmetro.cache.KeyValueStore;

import java.io.File;

/**
 * A store that keeps each value in a file.
 */
public interface DiskCache<K, V> extends KeyValueStore<K, V> {

	/**
	 * ExpiringDiskCache calls this to drop an entry past its age.
	 */
	void remove(K key);

	/**
	 * The file that holds (or would hold) the key's value.
	 */
	File getFile(K key);
}
