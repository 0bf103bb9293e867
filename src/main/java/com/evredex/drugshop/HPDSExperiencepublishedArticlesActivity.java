/*
 * Shows the article publishing form. The back bar and the publish button are both found in
 * onCreate's layout and report to one listener object built with this activity, so any difference
 * between the two clicks is handled inside that listener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class HPDSExperiencepublishedArticlesActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private Button publishButton;

	private View.OnClickListener clickListener = new PublishedArticlesClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsexperiencepublished_articles);
		initViews();
	}

	/**
	 * This only binds views and click handlers.
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		publishButton = (Button) findViewById(R.id.btn_publish);
		publishButton.setOnClickListener(clickListener);
	}
}
