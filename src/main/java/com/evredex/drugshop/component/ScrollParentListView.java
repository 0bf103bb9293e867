/*
 * ListView that can cap its measured height and that tracks finger movement relative to a parent
 * ScrollView. A positive maxHeight turns the height spec into an AT_MOST limit. Touch handling
 * records the down position, computes the drag distance on each move and logs how it compares with
 * the header at the top of the parent's content. It then always hands the event to ListView.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollParentListView extends ListView {
	private int maxHeight;
	ScrollView parentScrollView;
	private float downX,downY,lastRawX,lastRawY;
	private float deltaX,deltaY;
	private int scrollDirection = 1;
	String atSign = "@";
	private boolean interceptFlag = false;
    public ScrollParentListView(Context context) {
        super(context);
    }
    

    public ScrollParentListView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    

    public ScrollParentListView(Context context,AttributeSet attrs, int defStyle)
    {
    	super(context,attrs,defStyle);
    }
    

	/**
	 * @return the parentScrollView
	 */
	public ScrollView getParentScrollView() {
		return parentScrollView;
	}

	/**
	 * @param parentScrollView the parentScrollView to set
	 */
	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	/**
	 * @return the maxHeight
	 */
	public int getMaxHeight() {
		return maxHeight;
	}

	/**
	 * @param maxHeight the maxHeight to set
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int specHeight = heightMeasureSpec;
    	// maxHeight starts at 0; only a positive value replaces the spec with an AT_MOST cap.
    	if(maxHeight>0)
    		specHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, specHeight);
        System.out.println(this.getChildAt(0));
    }
    

    /**
     * Requires setParentScrollView to have been called with a ScrollView whose first child is a
     * LinearLayout holding at least one view; otherwise the casts and lookups below fail.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		LinearLayout llContainer = (LinearLayout)parentScrollView.getChildAt(0);
		View headerView = llContainer.getChildAt(0);
		int scrollY = parentScrollView.getScrollY();
		// Falls back to 0 when the list has no visible child.
		View firstChild = this.getChildAt(0);
		int itemHeight = firstChild != null ? firstChild.getMeasuredHeight() : 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			deltaX = 0;
			deltaY = 0;
			// Raw screen coordinates keep the origin fixed while the list itself scrolls.
			downX = rawX;
			downY = rawY;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			deltaX = rawX - downX;
			deltaY = rawY - downY;
			Log.d("haxiu","yDistance ="+deltaY+"scrollY="+scrollY);
			// A negative deltaY means the finger moved up from where it went down.
			if(deltaY< 0) {
				//判断内容状态栏是否被覆盖
				if(Math.abs(deltaY) <= headerView.getHeight()) {
					Log.d("haxiu","状态栏未覆盖yDistance ="+deltaY+"scrollY="+scrollY);
				}else {
					Log.d("haxiu","状态栏已覆盖yDistance ="+deltaY+"scrollY="+scrollY);
				}
							
			}
			if(deltaY > 0) {
				scrollDirection = 0;
			}
			break;
		}
		default:
			break;

		}
		return super.dispatchTouchEvent(event);
	}
    
    /**
	 * 是否把滚动事件分发给父元素
	 */
	private void setParentScrollAble(boolean flag) {
		// Passing true lets the parent ScrollView intercept and scroll; false keeps the gesture
		// with this list.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

    
}
