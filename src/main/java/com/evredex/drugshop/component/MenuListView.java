/*
 * Gives a list an elastic overscroll: dragging past the first or last item shifts the whole view
 * by half the finger travel, and releasing eases it back. onTouchEvent stores the press point and
 * the shift in fields. run is posted on release, animates the shift back to zero, and then clears
 * those fields.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MenuListView extends ListView implements Runnable {
	private float startY = 0;
	private int scrollOffset = 0;
	private int scrollSpeed = 10;
	private boolean bouncingUp = false;

	public MenuListView(Context context) {
		super(context);

	}

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (startY != 0) {
				// Measured from the press point on each move, so halving gives half the total
				// travel: a press at 300 with the finger at 400 gives -100, and a shift of -50.
				scrollOffset = (int) (startY - event.getY());
				if ((scrollOffset < 0 && getFirstVisiblePosition() == 0
						&& getChildCount() > 0 && getChildAt(0).getTop() == 0)
						|| (scrollOffset > 0
								&& getLastVisiblePosition() == getCount() - 1)) {
					scrollOffset /= 2;
					scrollTo(0, scrollOffset);
					break;
				}
			}
			scrollOffset = 0;
			consumed = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_DOWN:
			if (startY == 0 && scrollOffset == 0) {
				startY = event.getY();
				break;
			}
			consumed = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			if (scrollOffset != 0) {
				scrollSpeed = 1;
				bouncingUp = scrollOffset >= 0;
				post(this);
				break;
			}
			// With no break here, this falls through to default, so the base list also handles a
			// release when nothing was shifted.
			startY = 0;
			scrollOffset = 0;
		default:
			consumed = super.onTouchEvent(event);
			break;
		}
		return consumed;
	}

	// 松手后逐步加速回弹到原位置
	public void run() {
		// The step grows by one every 10 ms, so -50 returns via -49, -47, -44 … -5 and then +5;
		// crossing zero ends the bounce.
		scrollOffset += scrollOffset > 0 ? -scrollSpeed : scrollSpeed;
		scrollTo(0, scrollOffset);

		if (bouncingUp && scrollOffset <= 0
				|| (!bouncingUp && scrollOffset >= 0)) {
			scrollTo(0, 0);
			scrollOffset = 0;
			startY = 0;
		} else {
			scrollSpeed++;
			postDelayed(this, 10);
		}
	}

}
