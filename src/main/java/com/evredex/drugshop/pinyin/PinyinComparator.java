/*
 * Orders strings character by character. Differing characters are compared by their first pinyin
 * reading, falling back to character code order when either one has no reading. When one string is
 * a prefix of the other, the shorter one sorts first.
 */
package com.evredex.drugshop.pinyin;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 拼音排序策略
 */
public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return comparePinyin((String) o1, (String) o2);
	}

	public int comparePinyin(String lhs, String rhs) {
		for (int i = 0; i < lhs.length() && i < rhs.length(); i++) {
			int lhsChar = lhs.charAt(i);
			int rhsChar = rhs.charAt(i);

			if (Character.isSupplementaryCodePoint(lhsChar)
					|| Character.isSupplementaryCodePoint(rhsChar)) {
				i++;
			}

			if (lhsChar != rhsChar) {
				if (Character.isSupplementaryCodePoint(lhsChar)
						|| Character.isSupplementaryCodePoint(rhsChar)) {
					return lhsChar - rhsChar;
				}

				String lp = toPinyin((char) lhsChar);
				String rp = toPinyin((char) rhsChar);
				if (lp == null || rp == null) {
					return lhsChar - rhsChar;
				}

				// Different characters with the same reading count as equal, and the comparison
				// moves on to the next position.
				if (!lp.equals(rp)) {
					return lp.compareTo(rp);
				}
			}
		}

		return lhs.length() - rhs.length();
	}

	private String toPinyin(char ch) {
		String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(ch);
		if (pinyinArray == null) {
			return null;
		}
		// Only the first reading is used for a character that has several.
		return pinyinArray[0];
	}
}
