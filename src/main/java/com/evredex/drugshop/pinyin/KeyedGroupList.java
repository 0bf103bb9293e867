/*
 * Groups values by a key computed from each value. It keeps the keys in a list for positional
 * access and each key's values in a map. add appends a value to its key's group and records the
 * key in insertion order the first time it is seen. sort reorders the keys only, and the position
 * lookups keyAt, groupAt and itemAt all go through that key order.
 */
package com.evredex.drugshop.pinyin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 按键分组的列表，键由KeyExtractor从值中得出
 *
 * @param <K> 分组键
 * @param <V> 元素
 */
public class KeyedGroupList<K, V> {

    /**
     * Each key appears once here, and this order is the one every position lookup uses.
     */
    private List<K> keys = new ArrayList<K>();

    private HashMap<K, List<V>> groups = new HashMap<K, List<V>>();

    private KeyExtractor<K, V> keyFunc;

    public KeyedGroupList(KeyExtractor<K, V> keyExtractor){
        this.keyFunc = keyExtractor;
    }

    public K keyOf(V value){
        return keyFunc.extractKey(value);
    }

    public void sort(Comparator<K> comparator){
        Collections.sort(keys, comparator);
    }

    public K keyAt(int pos){
        return keys.get(pos);

    }

    public List<V> groupAt(int pos){
        // A position at or beyond size() throws IndexOutOfBoundsException from the key list.
        return groups.get(keyAt(pos));

    }

    public V itemAt(int groupPos, int childPos){
        return groupAt(groupPos).get(childPos);
    }

    public int size(){
        return keys.size();
    }

    public void clear() {
        Iterator<K> iterator = groups.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

	public boolean remove(Object object) {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public Object get(int index) {
		return null;
	}

	public boolean contains(Object object) {
		return false;
	}

	public boolean addAll(Collection collection) {
		return false;
	}

	public boolean removeAll(Collection collection) {
		return false;
	}

	public Object set(int index, Object element) {
		return keys.set(index, (K)element);
	}

	public List subList(int fromIndex, int toIndex) {
		return keys.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return keys.toArray();
	}

	public Object[] toArray(Object[] a) {
		return keys.toArray(a);
	}

    // 按键加入对应分组，键不存在时新建分组
    public boolean add(Object value) {
    	K key = keyOf((V) value);
        // The first item keyed "A" creates a one-element group, and each later "A" item is
        // appended to that group.
        if (!groups.containsKey(key)) {
            List<V> newGroup = new ArrayList<V>();
            newGroup.add((V) value);
            keys.add(key);
            groups.put(key, newGroup);
        }
        else {
            groups.get(key).add((V) value);
        }
        return false;
    }

	/**
	 * Returns -1 when the key has no group.
	 */
	public int indexOf(K key) {
		return keys.indexOf(key);
	}
}
