package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * Nested comment floors, one row per comment, each framed by the bound drawable. A long thread
 * shows its first rows and last row around a collapsed row; a tap on that shows every row.
 */
public class FloorView extends LinearLayout {

	/** more comments than this are collapsed */
	private static final int MAX_SHOWN = 5;

	List itemDataList;
	CommentSubFloorFactory itemViewFactory;
	private Drawable boundDrawer;

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setComments(List<Map<String, String>> comments) {
		itemDataList = comments;
	}

	public void setFactory(CommentSubFloorFactory factory) {
		itemViewFactory = factory;
	}

	public void setBoundDrawer(Drawable drawable) {
		boundDrawer = drawable;
	}

	@SuppressWarnings("unchecked")
	public void init() {
		removeAllViews();
		// A null list leaves the view empty.
		if (itemDataList == null) {
			return;
		}
		int count = itemDataList.size();
		if (count <= MAX_SHOWN) {
			for (int i = 0; i < count; i++) {
				// Floor numbers start at 1; the factory must be set before init.
				addView(itemViewFactory.createSubFloorView((Map<String, String>) itemDataList.get(i), i + 1, this));
			}
		} else {
			// e.g. 8 comments show floors 1, 2, the collapsed row, then 8.
			addView(itemViewFactory.createSubFloorView((Map<String, String>) itemDataList.get(0), 1, this));
			addView(itemViewFactory.createSubFloorView((Map<String, String>) itemDataList.get(1), 2, this));
			View collapsed = itemViewFactory.createCollapsedSubFloorView(this);
			collapsed.setOnClickListener(new FloorExpandListener(this));
			addView(collapsed);
			addView(itemViewFactory.createSubFloorView((Map<String, String>) itemDataList.get(count - 1), count, this));
		}
	}

	/** Called after every row is shown. */
	void onItemsExpanded() {
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// every row gets a frame; the rows after it are framed on top, so the frames stack
		if (boundDrawer != null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Each frame runs from the top padding to this row's bottom, so it encloses every
				// earlier row.
				boundDrawer.setBounds(child.getLeft(), getPaddingTop(), child.getRight(), child.getBottom());
				boundDrawer.draw(canvas);
			}
		}
		// Rows are drawn after the frames, so they stay on top.
		super.dispatchDraw(canvas);
	}
}
