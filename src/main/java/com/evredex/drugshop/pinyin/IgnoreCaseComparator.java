/*
 * Compares two objects as strings without regard to case; a non-String argument throws
 * ClassCastException and a null first argument throws NullPointerException.
 */
package com.evredex.drugshop.pinyin;

import java.util.Comparator;

/**
 * 忽略大小写比较
 */
public class IgnoreCaseComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareIgnoreCase((String) object1, (String) object2);

	}

	public int compareIgnoreCase(String string1, String string2) {
		return string1.compareToIgnoreCase(string2);
	}
}
