/*
 * LinearLayout holding two public TextView fields that callers set and read directly; both
 * constructors only defer to LinearLayout.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DualTextLayout extends LinearLayout {

    public TextView firstText, secondText;

    public DualTextLayout(Context context) {
        super(context);

    }
    

    public DualTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    
}
