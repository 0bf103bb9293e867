package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The base of DisabledLinePageIndicator: only the two constructors it calls.
 */
public class LinePageIndicator extends View {

    /**
     * Both constructors only pass through to View; no attributes are read here.
     */
    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
