/*
 * Input filter that removes each listed character, together with the character after it, from
 * typed or pasted text.
 */
package com.evredex.drugshop.component;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

class EmojiFilter implements InputFilter {

	final LengthLimitEditText editText;
	
	EmojiFilter(LengthLimitEditText editText) {
		this.editText = editText;
	}
	
@Override
public CharSequence filter(CharSequence source, int start, int end,
		Spanned dest, int dstart, int dend) {

		StringBuffer ret = new StringBuffer();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			switch (c) {
			// high surrogates of emoji: drop them together with the following char
			case '\ud83c':
			case '\ud83d':
			case '\u274c':
			case '\u2615':
			case '\u26bd':
			case '\u2753':
			case '\u2728':
			case '\u2b50':
			case '\u26a1':
			case '\u2601':
			case '\u2b55':
			case '\u26c4':
				// Skipping i as well drops the next char, so a surrogate pair is removed whole.
				i++;
				continue;
			}
			ret.append(c);
		}
		
		// Returns a non-null copy even when nothing was removed, so the copy always replaces the
		// inserted range; spans are carried over for styled input.
		if (source instanceof Spanned) {
			SpannableString sp = new SpannableString(ret);
			TextUtils.copySpansFrom((Spanned)source, start, start + ret.length(), null, sp, 0);
			return sp;
		}
		return ret;
}

}
