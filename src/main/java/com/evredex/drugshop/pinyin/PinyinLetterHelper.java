/*
 * Computes an uppercase index letter for a string and owns the KeyedGroupList that groups strings
 * by that letter.
 */
package com.evredex.drugshop.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinLetterHelper {
    private KeyedGroupList<String, String> groups = new KeyedGroupList<String, String>(new LetterKeyExtractor(this));

    // 取首字的大写拼音首字母，非字母字符归入"#"
    public String firstLetter(String text){
        // An empty string throws StringIndexOutOfBoundsException here.
        char c = text.charAt(0);

        String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
        Character result = null;
        if (array == null) {
            if (c >= 'a' && c <= 'z') {
                // Lowercase ASCII shifts down by 32 to uppercase, so 'c' (99) becomes 'C' (67).
                c -= 32;
            }
            if (c >= 'A' && c <= 'Z') {
                result = c;
            }
            else {
                result = '#';
            }
        }
        else {
            // A pinyin reading starts with a lowercase letter, so subtracting 32 gives its
            // capital.
            result = (char) (array[0].charAt(0) - 32);
        }
        if (result == null) {
            return "?";
        }
        return String.valueOf(result);
    }

    public KeyedGroupList<String, String> getGroups(){
        return this.groups;
    }
}
