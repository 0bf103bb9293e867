/*
 * Finishes the encyclopedia screen when its back view is clicked and ignores every other view id
 * passed to it.
 */
package com.evredex.drugshop;

import android.view.View;

class AskTheEncyclopediaClickListener implements View.OnClickListener {
	
	final HPDSAskTheEncyclopediaActivity activity;
	
	AskTheEncyclopediaClickListener(HPDSAskTheEncyclopediaActivity activity){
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
