/*
 * Maps a value to the key used to group it, as KeyedGroupList does.
 */
package com.evredex.drugshop.pinyin;

public interface KeyExtractor<K, V> {
    K extractKey(V v);
}
