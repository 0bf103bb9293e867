/*
 * Shows the drug list layout and hands its back button to a listener that receives this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.widget.RelativeLayout;

public class HPDSTheDrugListActivity extends BaseActivity2{

	private RelativeLayout backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsthe_drug_list);
		setupViews();
	}
	private void setupViews(){
		backButton= (RelativeLayout) this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(new DrugListBackClickListener(HPDSTheDrugListActivity.this));
	}
}
