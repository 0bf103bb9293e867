/*
 * Shows a fixed result layout whose only wired control is the back bar, handled by a listener
 * object that receives this activity when the field is initialised.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HPDSExperiencepublishedArticlesSuccessActivity extends BaseActivity {

	private RelativeLayout backLayout;

	private View.OnClickListener clickListener = new PublishedArticlesSuccessClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsexperiencepublished_articles_success);
		initViews();
	}

	/**
	 * Binds the back bar only.
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);

	}

}
