/*
 * Extends HashMap so that get, put, remove and clear run synchronized on the map itself. Other
 * methods, such as containsKey or iteration, are inherited without the lock.
 */
package collection;

import java.util.HashMap;

/**
 * A HashMap whose reads and writes hold its lock.
 */
public class SynchronizedMap<K, V> extends HashMap<K, V> {

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }
}
