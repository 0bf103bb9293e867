/*
 * Opens the female downsizing-plan screen from the health self-test screen, then dismisses that
 * screen's gender dialog after the launch.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class DownsizingPlanFemaleClickListener2 implements View.OnClickListener {

    final HPDSHealthSelfTestActivity activity;

    DownsizingPlanFemaleClickListener2(HPDSHealthSelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HPDSDownsizingPlanFeMaleActivity.class);
        activity.startActivity(intent);
        activity.genderDialog.dismiss();
    }
}
