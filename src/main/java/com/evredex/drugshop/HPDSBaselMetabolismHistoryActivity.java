/*
 * History screen whose only setup here is inflating its layout and sending back-control clicks to
 * BaselMetabolismHistoryClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HPDSBaselMetabolismHistoryActivity extends BaseActivity{
	
	 private RelativeLayout backButton;
	/**
	 * Built during field initialization, so it is ready before initViews registers it.
	 */
	public View.OnClickListener clickListener = new BaselMetabolismHistoryClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsbasel_metabolism_history);
		this.initViews();
		
	}
	
		
	private void initViews() {
		 backButton = (RelativeLayout) findViewById(R.id.rel_back);
		 backButton.setOnClickListener(clickListener);
		 
		
	}
	

}
