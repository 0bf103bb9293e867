/*
 * Stand-in for the SlidingMenu library's activity base
 * (com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity): a support FragmentActivity
 * with a SlidingMenu. setBehindContentView puts its layout into the menu, and the menu is laid
 * over the activity's content view, so views in the behind layout are in the window (fragments
 * can be put into containers inside it).
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean hasBehindView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/**
	 * The library throws in onPostCreate if no behind view was set; this stub never checks.
	 */
	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
		hasBehindView = true;
		attachMenu();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** setContentView empties the content frame, so the menu is laid over the new content again. */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (hasBehindView) {
			attachMenu();
		}
	}

	private void attachMenu() {
		if (slidingMenu.getParent() == null) {
			((ViewGroup) findViewById(android.R.id.content)).addView(slidingMenu,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
