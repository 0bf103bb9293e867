/*
 * Swipe callback that finishes the health index result screen once the sliding layout reports a
 * finishing slide.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.component.SildingFinishLayout;

class HealthIndexResultSwipeListener implements SildingFinishLayout.OnSildingFinishListener {

    final HPDSHealthIndexResult activity;
    HealthIndexResultSwipeListener(HPDSHealthIndexResult activity) {
        this.activity = activity;
    }

    @Override
    public void onSildingFinish() {
        activity.finish();
    }
}
