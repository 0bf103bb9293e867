/*
 * Keys each string by its first letter as computed by the given PinyinLetterHelper; for example,
 * an item starting with "b" is keyed "B".
 */
package com.evredex.drugshop.pinyin;

class LetterKeyExtractor implements KeyExtractor<String, String> {
    final PinyinLetterHelper helper;
    LetterKeyExtractor(PinyinLetterHelper pinyinLetterHelper){
        helper = pinyinLetterHelper;
    }
    @Override
    public String extractKey(String value) {
        return helper.firstLetter(value);
    }
}
