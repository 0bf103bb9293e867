/*
 * Finishes the logistics details screen on any click it receives, whatever view was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class LogisticsDetailsClickListener implements View.OnClickListener {

    final HPDSLogisticsDetailsActivity activity;

    LogisticsDetailsClickListener(HPDSLogisticsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
