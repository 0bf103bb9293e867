/*
 * Shows the static help-center layout; its only behaviour is the back row, whose click finishes
 * the activity and returns to the previous screen.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

/**
 * 帮助中心
 * */
public class HPDSHelpCenterActivity extends BaseActivity {
	
	private RelativeLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdshelp_center);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
