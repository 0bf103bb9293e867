/*
 * Horizontal row of dot ImageViews marking the current page, where the dot at selectedIndex is
 * enabled and the others disabled. Dot size, margin and background are read only when setDotCount
 * builds the dots, so they must be set before it.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evredex.drugshop.util.AppUtils;

public class DotsIndicatorView extends LinearLayout {

	private int selectedIndex = 0; // 当前选中位置
	private int dotBackground;
	private int dotHeight = 0;
	private int dotWidth = 0;
	private int dotMargin = 0; // 点的左右边距
	private Context context;

	public DotsIndicatorView(Context context) {
		super(context);
		this.context = context;

		init();
	}

	public DotsIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	private void init() {
		selectedIndex = 0;

		dotHeight = AppUtils.dpToPx(context, 6.5f);
		dotWidth = AppUtils.dpToPx(context, 6.5f);


		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(HORIZONTAL);


	}

	public void setDotStyle(int drawable, int dotWidth, int dotHeight) {
		this.dotBackground = drawable;
		this.dotHeight = dotHeight;
		this.dotWidth = dotWidth;
	}

	public void setBackground(int drawable) {
		this.dotBackground = drawable;
	}

	public void setMargin(int dotMargin) {
		this.dotMargin = dotMargin;
	}

	// 设置当前选中位置
	public void setCurrentDot(int index) {
		// Out-of-range indexes are ignored, which includes every call while the row is empty.
		if (index < 0 || index >= getChildCount()) {
			return;
		}

		if (selectedIndex != index) {
			getChildAt(index).setEnabled(true);
			// The old index can exceed the child count after setDotCount shrank the row, so it is
			// only disabled if that dot still exists.
			if (selectedIndex < getChildCount()) {
				getChildAt(selectedIndex).setEnabled(false);
			}
			selectedIndex = index;
		}

	}

	public void setDotCount(int count) {
		removeAllViews();
		// A count of 0 or 1 leaves the row empty, so a single page shows no dots.
		if (count <= 1)
			return;
		for (int i = 0; i < count; i++) {
			// 小圆点图片
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = params.rightMargin = dotMargin; // 设置两点之间的间距
			params.width = dotWidth;
			params.height = dotHeight;
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(dotBackground);
			imageView.setEnabled(false);

			addView(imageView);
		}

		int numCount = getChildCount();
		// selectedIndex survives a rebuild: with 3 dots and selectedIndex 1, dot 1 is re-enabled;
		// if it is beyond the new count, no dot starts enabled.
		if (numCount > 0 && selectedIndex < numCount) {
			getChildAt(selectedIndex).setEnabled(true);
		}
	}

}
