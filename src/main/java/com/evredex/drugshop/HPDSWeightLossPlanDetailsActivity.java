/*
 * Shows the weight loss plan details layout, with its back button wired to a public listener built
 * around this activity at construction.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HPDSWeightLossPlanDetailsActivity extends BaseActivity {
	private RelativeLayout backButton;
	public View.OnClickListener clickListener = new WeightLossPlanDetailsClickListener(
			HPDSWeightLossPlanDetailsActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsweight_loss_plan_details);
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(clickListener);
	}
}
