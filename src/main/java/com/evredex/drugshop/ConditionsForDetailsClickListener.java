package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

/**
 * Handles clicks on the condition details screen: the back view finishes the activity, and any
 * other view id falls through without effect.
 */
class ConditionsForDetailsClickListener implements View.OnClickListener {
	
	final HPDSConditionsForDetailsActivity activity;
    //跳转意图
    Intent intent = null;
	
	ConditionsForDetailsClickListener(HPDSConditionsForDetailsActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back://返回
                activity.finish();
                break;
        }
    }
}
