/*
 * Grid meant to sit inside a scrolling parent: with wrap_content height it measures every row, and
 * it drops move events so it never scrolls itself.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
		// the mode.
		int expandSpec = heightMeasureSpec;

		// 高度为wrap_content时按最大高度测量，展开全部内容
		if (this.getLayoutParams().height == LayoutParams.WRAP_CONTENT)
			expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Moves are swallowed before reaching the grid or its children; downs and ups still pass
		// through, so taps keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}
}
