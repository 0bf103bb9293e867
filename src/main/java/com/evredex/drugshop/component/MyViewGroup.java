/*
 * A row-wrapping layout: visible children are placed left to right, and a child starts a new row
 * when it would pass the right padding edge. onMeasure measures each child against the content
 * width, finds the container height and stores rowHeight. onLayout then repeats the same wrap test
 * and uses that stored rowHeight as the step between rows, so it relies on a measure pass having
 * run first. Children marked GONE are skipped in both passes.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/*
 * 自定义ViewGroup，解决自动换行的问题；
 * 可以在布局中使用标签<com.evredex.drugshop.component.MyViewGroup></com.evredex.drugshop.component.MyViewGroup>
 */
public class MyViewGroup extends ViewGroup {
	private static final String TAG = "MyViewGroup";
	/**
	 * Tallest measured child height (plus verticalGap) seen over all visible children, not per
	 * row; onLayout reuses it as the row step.
	 */
	private int rowHeight;//动态存放每行的高度
	//布局中所有的数据均为0
	private static final int horizontalGap = 0;
	private static final int verticalGap = 0;
	private static final int unusedGap = 0;

	public MyViewGroup(Context context) {
		super(context);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		assert(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);//判断当前measure模式 

		// Content width, used both as each child's AT_MOST width limit and as the wrap limit.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int count = getChildCount();

		// Starts at the left padding, so the wrap test compares against width + paddingLeft, which
		// is the right content edge.
		int lineWidth = getPaddingLeft();
		int lineHeight = getPaddingTop();

		int childHeightMeasureSpec;
		// Under AT_MOST, children are capped at the content height; otherwise they are measured
		// unbounded and take their natural height.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);//测量每个組件;
			if (child.getVisibility() == View.GONE)
				continue;
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			// Because rowHeight is never reset per row, each wrap adds the tallest child measured
			// so far, not the height of the row just ended.
			rowHeight = Math.max(rowHeight, verticalGap + child.getMeasuredHeight());//每行的高為每个組件中高度最大的那个;
			// Example: width 300, paddingLeft 10, lineWidth 250, childWidth 80: 330 > 310, so the
			// child wraps and lineWidth becomes 10 + 80 = 90. The first child in a row never
			// wraps, since its AT_MOST width is at most width.
			if (lineWidth + childWidth > width + getPaddingLeft()) {//当换行时，且达到容器的宽度时,重新计算容器的高和宽.
				lineWidth = getPaddingLeft();
				lineHeight += rowHeight;
			}
			lineWidth += childWidth + horizontalGap;
		}
		int wantedHeight;
		// UNSPECIFIED, or AT_MOST with content smaller than the space, uses the rows' height (top
		// padding included); EXACTLY, or content that overflows, uses the spec size minus padding.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {//未确定高度,即高度为通配的情况;
			wantedHeight = lineHeight + rowHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST &&
				lineHeight + rowHeight < height) {
			wantedHeight = lineHeight + rowHeight;
		} else {
			wantedHeight = height + unusedGap;
		}
		// Adds 5 raw pixels, not dp.
		wantedHeight+=5;//容器高度加5，使容器内组件与容器边界有一点空隙；！！！
		
		// The measured width is the spec size, padding included.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), wantedHeight);//设定容器的大小:width,height
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			final View child = this.getChildAt(i);
 			if (child.getVisibility() == View.GONE)
				continue;
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Same test as onMeasure, since width - paddingRight equals paddingLeft + content
			// width, so rows break at the same children.
			if (xpos + childWidth > width - getPaddingRight()) {
				xpos = getPaddingLeft();
				// Uses the rowHeight from the last measure pass.
				ypos += rowHeight;
			}
			child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
			xpos += childWidth + horizontalGap;
		}
	}
}
