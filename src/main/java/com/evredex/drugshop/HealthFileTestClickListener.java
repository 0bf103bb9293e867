/*
 * Click handler for the health file test screen. Only the back row reacts, finishing the activity,
 * and every other view id returns without effect.
 */
package com.evredex.drugshop;

import android.view.View;

class HealthFileTestClickListener implements View.OnClickListener {

    final HPDSHealthFileTestActivity activity;

    HealthFileTestClickListener(HPDSHealthFileTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;
        }
    }
}
