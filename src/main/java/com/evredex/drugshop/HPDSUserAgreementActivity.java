/*
 * Shows the user agreement layout; its one piece of wiring hands the back button to a listener
 * that receives this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.widget.RelativeLayout;

public class HPDSUserAgreementActivity extends BaseActivity {

	private RelativeLayout backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsuser_agreement);
		initViews();
	}
	private void initViews() {
		backButton=(RelativeLayout) this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(new UserAgreementCloseClickListener(HPDSUserAgreementActivity.this));
		
	}
}
