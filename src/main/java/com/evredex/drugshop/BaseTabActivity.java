package com.evredex.drugshop;

import android.app.TabActivity;

/**
 * Base of the tab screen; reports pause and resume to the analytics agent as BaseActivity does.
 */
public class BaseTabActivity extends TabActivity {

	/**
	 * Keep the super calls; Android throws when an activity's onPause or onResume skips them.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		com.umeng.a.b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.umeng.a.b_2.b(this);
	}
}
