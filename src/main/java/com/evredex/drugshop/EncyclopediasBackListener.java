/*
 * Finishes the encyclopedias screen on every click it receives, without looking at the clicked
 * view.
 */
package com.evredex.drugshop;

import android.view.View;

class EncyclopediasBackListener implements View.OnClickListener {
    final HPDSEncyclopediasActivity activity;

    EncyclopediasBackListener(HPDSEncyclopediasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
