/*
 * Closes the orders screen when the back view is clicked; clicks on any other view id fall through
 * the switch and do nothing.
 */
package com.evredex.drugshop;

import android.view.View;

class AllOrdersClickListener implements View.OnClickListener {
	
	final HPDSAllOrdersActivity activity;
	
	AllOrdersClickListener(HPDSAllOrdersActivity activity){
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
