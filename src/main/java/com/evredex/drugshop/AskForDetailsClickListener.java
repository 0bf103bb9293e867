/*
 * Handles clicks on the details screen: only the back view id is matched, which closes the
 * activity, and any other id is ignored.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class AskForDetailsClickListener implements View.OnClickListener {
	
	final HPDSAskForDetailsActivity activity;
    //跳转意图
    Intent intent = null;
	
	AskForDetailsClickListener(HPDSAskForDetailsActivity activity){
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
