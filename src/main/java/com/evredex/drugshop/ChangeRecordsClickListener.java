package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the change records screen when its back view is clicked; clicks on views with any other
 * id are ignored.
 */
class ChangeRecordsClickListener implements View.OnClickListener {
	
	final HPDSChangeRecordsActivity activity;
	
	ChangeRecordsClickListener(HPDSChangeRecordsActivity activity){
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
