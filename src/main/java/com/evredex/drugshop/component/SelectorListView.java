/*
 * List view that swaps its row selector on each press, so the highlight matches the pressed row's
 * place in the list: single, top, middle or bottom. It never changes interception itself,
 * returning the ListView's own decision.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evredex.drugshop.R;

/**
 * 支持圆角边框的listview，不过圆角样式是在selector中配置的，所以要配上selector使用
 * 
 * 
 */
public class SelectorListView extends ListView {

	public SelectorListView(Context context) {
		this(context, null);
	}

	public SelectorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setBackgroundResource(R.drawable.corner_list_background);

	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) { // 获得MotionEvent的事件码，即ACTION_*
        case MotionEvent.ACTION_DOWN: {
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                int itemnum = pointToPosition(x, y);
                // A press outside any row keeps the previous selector.
                if (itemnum == AdapterView.INVALID_POSITION) {
                        break;
                } else {
                        // With 3 rows, row 0 gets the top selector, row 2 the bottom one and row 1
                        // the middle one; with 1 row, row 0 is both first and last and gets the
                        // single selector.
                        if (itemnum == 0) { // itemnum是你点击的行
                                if (itemnum == (getAdapter().getCount() - 1)) {
                                        // 只有一行的时候
                                        this.setSelector(R.drawable.more_item_bg_single_selector);
                                } else {
                                        this.setSelector(R.drawable.more_item_bg_top_selector);
                                }
                        } else if (itemnum == (getAdapter().getCount() - 1)) {
                                this.setSelector(R.drawable.more_item_bg_bottom_selector);
                        } else {
                                this.setSelector(R.drawable.more_item_bg_mid_selector);
                        }
                }

                break;
        }
        }
        return super.onInterceptTouchEvent(ev);
	}

}
