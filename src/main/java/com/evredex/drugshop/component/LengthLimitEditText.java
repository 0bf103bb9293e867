/*
 * EditText that always filters out emoji and also enforces android:maxLength when it is above 0.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制长度的编辑框
 *
 */
public class LengthLimitEditText extends EditText {
	int maxLength = -1;

    public LengthLimitEditText(Context context) {
        super(context);
        initFilters(null);
    }
    

    public LengthLimitEditText(Context context,AttributeSet attrs) {
        super(context, attrs);
        initFilters(attrs);
    }
    

    public LengthLimitEditText(Context context,AttributeSet attrs, int defStyle)
    {
    	super(context,attrs,defStyle);
        initFilters(attrs);
    }
    
    /**
     * setFilters replaces all filters, including the length filter that the XML maxLength set up,
     * so the length limit is added again here. Emoji removal runs first, so removed characters do
     * not count toward the limit.
     */
    private void initFilters(AttributeSet attrs) {
		if(attrs!=null)
			maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
    	EmojiFilter emojiFilter = new EmojiFilter(this);
		if(maxLength>0) {
	        setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(maxLength)});
		}else {
	        setFilters(new InputFilter[]{emojiFilter});
		}

    }


    
}
