/*
 * Routes clicks on the female weight-loss plan screen: back closes it, the first row opens the
 * weight loss plan, and the detection row opens the health index screen.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class DownsizingPlanFemaleClickListener implements View.OnClickListener {
	
	final HPDSDownsizingPlanFeMaleActivity activity;
    //跳转意图
    Intent intent = null;
	
	DownsizingPlanFemaleClickListener(HPDSDownsizingPlanFeMaleActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back://返回
                activity.finish();
                break;
            case R.id.rel_one:
                intent = new Intent();
                intent.setClass(activity, HPDSWeightLossPlanActivity.class);
                // This screen stays open, so back returns here from the plan.
                activity.startActivity(intent);

                break;
            case R.id.rel_weight_detection://去检测
                intent = new Intent();
                intent.setClass(activity, HPDSHealthIndexActivity.class);
                activity.startActivity(intent);
                // Unlike the first row, detection closes this screen after opening the health
                // index.
                activity.finish();
                break;
        }
    }
}
