/*
 * Shows the weight loss plan intro screen; the back and start buttons share one public listener
 * that receives this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class HPDSWeightLossPlanActivity extends BaseActivity {

	private RelativeLayout backButton;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsweight_loss_plan);
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(clickListener);
		startButton = (Button) this.findViewById(R.id.btn_start);
		startButton.setOnClickListener(clickListener);

	}

	/**
	 * Declared after initViews but set as a field initializer, so it already exists when onCreate
	 * calls initViews.
	 */
	public View.OnClickListener clickListener = new WeightLossPlanClickListener(
			HPDSWeightLossPlanActivity.this);
}
