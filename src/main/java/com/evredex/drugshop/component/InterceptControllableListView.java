/*
 * ListView whose interception of touch events from its children can be switched off.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InterceptControllableListView extends ListView {
	private boolean interceptDisabled = false;

    public InterceptControllableListView(Context context) {
        super(context);
    }
    

    public InterceptControllableListView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    

    public InterceptControllableListView(Context context,AttributeSet attrs, int defStyle)
    {
    	super(context,attrs,defStyle);
    }
    
    
    /**
     * While interceptDisabled is true this returns false, so the list never takes a gesture away
     * from a child; otherwise ListView decides as usual.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	return interceptDisabled?false:super.onInterceptTouchEvent(ev);
    }
    
    public void setInterceptTouchEventFlag(boolean flag) {
        this.interceptDisabled = flag;
    }

    
}
