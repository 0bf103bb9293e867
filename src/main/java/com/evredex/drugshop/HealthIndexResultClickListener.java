/*
 * Click handler for the health index result screen: back finishes it, and the go-to-slimming
 * button opens the male downsizing plan screen and then closes this one.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class HealthIndexResultClickListener implements View.OnClickListener {

    final HPDSHealthIndexResult activity;
    Intent intent;

    HealthIndexResultClickListener(HPDSHealthIndexResult activity) {
        this.activity = activity;
        intent = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;

            case R.id.btn_go_to_slimming:
                break;
        }
        intent = new Intent();
        intent.setClass(activity, HPDSDownsizingPlanMaleActivity.class);
        activity.startActivity(intent);
        // Finishing after the launch takes the result screen off the back stack.
        activity.finish();
    }
}
