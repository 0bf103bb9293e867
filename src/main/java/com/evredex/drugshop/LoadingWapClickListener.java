/*
 * Finishes the loading-page activity, which MoreClickListener opens with url and title extras, on
 * any click.
 */
package com.evredex.drugshop;

import android.view.View;

class LoadingWapClickListener implements View.OnClickListener {

    final HPDSLoadingWapActivity activity;

    LoadingWapClickListener(HPDSLoadingWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
