/*
 * Finishes the obtain-the-integral problems screen on any click it receives, whatever view sent
 * it.
 */
package com.evredex.drugshop;

import android.view.View;

class ObtainIntegralProblemsClickListener implements View.OnClickListener {

    final HPDSObtainTheIntegralProblemsActivity activity;

    ObtainIntegralProblemsClickListener(
    		HPDSObtainTheIntegralProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
