/*
 * Finishes the help center screen on any click it receives, whatever view was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class HelpCenterClickListener implements View.OnClickListener {

    final HPDSHelpCenterActivity activity;

    HelpCenterClickListener(HPDSHelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
