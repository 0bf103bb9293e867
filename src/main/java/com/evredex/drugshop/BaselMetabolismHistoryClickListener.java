package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the basal metabolism history screen when its back view is clicked; any other clicked view
 * id is ignored.
 */
class BaselMetabolismHistoryClickListener implements View.OnClickListener {
	
	final HPDSBaselMetabolismHistoryActivity activity;
	
	BaselMetabolismHistoryClickListener(HPDSBaselMetabolismHistoryActivity activity){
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
