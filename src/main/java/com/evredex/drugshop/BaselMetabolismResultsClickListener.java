package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

/**
 * Handles the results screen: back closes it, and history opens the history screen.
 */
class BaselMetabolismResultsClickListener implements View.OnClickListener {
	
	final HPDSBaselMetabolismResultsActivity activity;
    //跳转意图
    Intent intent = null;
	
	BaselMetabolismResultsClickListener(HPDSBaselMetabolismResultsActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.rel_history://历史记录
                intent = new Intent();
                intent.setClass(activity, HPDSBaselMetabolismHistoryActivity.class);
                activity.startActivity(intent);
                // The results screen is finished after opening history, so back from history does
                // not return to these results.
                activity.finish();
                break;
        }
    }
}
