package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the drug review screen when its back view is clicked; any other view id passes through
 * the switch unhandled.
 */
class DrugReviewClickListener implements View.OnClickListener {
	
	final HPDSDrugReviewActivity activity;
	
	DrugReviewClickListener(HPDSDrugReviewActivity activity){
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
