/*
 * Routes taps on the health self-test menu. Back finishes the screen, and three rows each open
 * their own screen: health index, basal metabolism and medication reminder. The downsizing-plan
 * row asks the activity to show its gender dialog, whose buttons open the male or female plan.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class HealthSelfTestClickListener implements View.OnClickListener {

    final HPDSHealthSelfTestActivity activity;
    /**
     * Reassigned on each click that launches a screen, so it carries nothing from one click to the
     * next.
     */
    Intent intent;

    HealthSelfTestClickListener(HPDSHealthSelfTestActivity activity) {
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

            case R.id.rel_health_index:
                intent = new Intent();
                intent.setClass(activity, HPDSHealthIndexActivity.class);
                activity.startActivity(intent);
                return;

            case R.id.rel_basal_metabolism:
                intent = new Intent();
                intent.setClass(activity, HPDSBasalMetabolismActivity.class);
                activity.startActivity(intent);
                return;

            case R.id.rel_downsizing_plan:
                activity.showGenderDialog();
                return;

            case R.id.rel_the_alarm_clock:
                intent = new Intent();
                intent.setClass(activity, HPDSMedicationReminderActivity.class);
                activity.startActivity(intent);
                return;
        }
    }
}
