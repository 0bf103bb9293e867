/*
 * Stand-in for the SlidingMenu library's menu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
 * the library is not served by any registry). A simplified menu: the behind view is a side
 * panel laid over the content, hidden until the menu is shown; it opens and closes at once
 * (no sliding, fading or swiping), and a tap on the content beside an open panel closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final View shadow;
	private int mode = LEFT;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setClickable(true);
		shadow = new View(context);
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		showContent();
		applyMode();
	}

	/** The behind (menu) view; replaces any earlier one. */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** LEFT or RIGHT: the side the menu panel opens on. */
	public void setMode(int mode) {
		// Unlike the library, which throws IllegalStateException for a mode other than LEFT, RIGHT
		// or LEFT_RIGHT, this stub takes any value and treats all but RIGHT as LEFT.
		this.mode = mode;
		applyMode();
	}

	/** How much of the content stays visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How the content can be swiped to open the menu in the library; the stand-in has no swiping. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** The menu fades while sliding in the library; the stand-in does not slide. */
	public void setFadeEnabled(boolean enabled) {
	}

	/** The menu's parallax while sliding in the library; the stand-in does not slide. */
	public void setBehindScrollScale(float scale) {
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		behind.setVisibility(VISIBLE);
		shadow.setVisibility(VISIBLE);
		setClickable(true);
	}

	/** Closes the menu, showing the content alone. */
	public void showContent() {
		behind.setVisibility(GONE);
		shadow.setVisibility(GONE);
		setClickable(false);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int panelWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		behind.getLayoutParams().width = panelWidth;
		LayoutParams lp = (LayoutParams) shadow.getLayoutParams();
		lp.leftMargin = mode == RIGHT ? 0 : panelWidth;
		lp.rightMargin = mode == RIGHT ? panelWidth : 0;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void applyMode() {
		int side = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		((LayoutParams) behind.getLayoutParams()).gravity = side;
		((LayoutParams) shadow.getLayoutParams()).gravity = side;
		requestLayout();
	}
}
