/*
 * Closes the weight-loss plan details screen on any click, whichever view was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

/**
 * 减重计划详情界面点击事件监听
 */
class WeightLossPlanDetailsClickListener implements View.OnClickListener {

	final HPDSWeightLossPlanDetailsActivity activity;
	
	WeightLossPlanDetailsClickListener(HPDSWeightLossPlanDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
