/*
 * Handles the weight-loss plan screen. Back closes it, and the start button opens the plan details
 * screen while this screen stays open beneath it.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

/**
 * 减重计划界面点击事件监听
 */
class WeightLossPlanClickListener implements View.OnClickListener {

	final HPDSWeightLossPlanActivity activity;
	
	WeightLossPlanClickListener(HPDSWeightLossPlanActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rel_back:
			activity.finish();
			break;
			
		case R.id.btn_start:
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					HPDSWeightLossPlanDetailsActivity.class);
			activity.startActivity(intent);
			break;
			
		}
	}
}
