/*
 * Shows the health-archive completion screen from its layout; the only wiring is the back row,
 * whose clicks go to a PerfectArchivesClickListener built with this activity when the instance is
 * constructed.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HPDSPerfectHealthArchivesActivity extends BaseActivity {
	
	private RelativeLayout backLayout;
	
private View.OnClickListener clickListener=new PerfectArchivesClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsperfect_health_archives);
		initViews();
	}
	
	private void initViews() {
		backLayout=(RelativeLayout)this.findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
	}
}
