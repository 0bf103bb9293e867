/*
 * Routes clicks on the male weight-loss plan screen: back closes it, the first row opens the
 * weight loss plan, and the detection row opens the health index screen.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class DownsizingPlanMaleClickListener implements View.OnClickListener {
	
	final HPDSDownsizingPlanMaleActivity activity;
    //跳转意图
    Intent intent = null;
	
	DownsizingPlanMaleClickListener(HPDSDownsizingPlanMaleActivity activity){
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
                activity.startActivity(intent);

                break;
            case R.id.rel_weight_detection://去检测
                intent = new Intent();
                intent.setClass(activity, HPDSHealthIndexActivity.class);
                // Neither the plan path nor the detection path finishes this screen, so back
                // returns to it.
                activity.startActivity(intent);
                break;
        }
    }
}
