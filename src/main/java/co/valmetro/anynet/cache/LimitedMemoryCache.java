/*
 * Keeps entries in an access-ordered LinkedHashMap, so iteration runs from least to most recently
 * used, and tracks a running byte size; put evicts from the front until the size fits.
 */
package co.valmetro.anynet.cache;

import co.valmetro.cache.memory.MemoryCache;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache of at most maxBytes (key and value counted as UTF-8 text); the least recently used
 * entries are dropped first.
 */
public class LimitedMemoryCache<K, V> implements MemoryCache<K, V> {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final int maxBytes;
	private int size = 0;
	/**
	 * The true flag makes get move the entry to the end, so even get changes the map and is
	 * synchronized like put.
	 */
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);

	public LimitedMemoryCache(int maxBytes) {
		this.maxBytes = maxBytes;
	}

	@Override
	public synchronized V get(K key) {
		return map.get(key);
	}

	@Override
	public synchronized void put(K key, V value) {
		// Removing first subtracts the old entry's size, so replacing a key doesn't count it
		// twice.
		remove(key);
		map.put(key, value);
		size += sizeOf(key, value);
		Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
		// Eviction can drop the new entry itself when it alone exceeds maxBytes. Example: with
		// maxBytes 20, "a" plus "123456789" is 10 bytes, two such entries fit at 20, and a third
		// makes 30 and evicts the eldest.
		while (size > maxBytes && it.hasNext()) {
			Map.Entry<K, V> eldest = it.next();
			size -= sizeOf(eldest.getKey(), eldest.getValue());
			it.remove();
		}
	}

	@Override
	public synchronized void remove(K key) {
		if (map.containsKey(key)) {
			size -= sizeOf(key, map.remove(key));
		}
	}

	private static int sizeOf(Object key, Object value) {
		// Size is the UTF-8 byte length of the key's text followed by the value's; a null value
		// counts as the text "null".
		return (String.valueOf(key) + value).getBytes(UTF8).length;
	}
}
