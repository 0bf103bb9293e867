/*
 * Closes the encyclopedia classification screen on any click, whichever view it is attached to,
 * because it never checks the view id.
 */
package com.evredex.drugshop;

import android.view.View;

class EncyclopediaClassificationBackListener implements View.OnClickListener {
    final HPDSEncyclopediaClassificationActivity activity;

    EncyclopediaClassificationBackListener(HPDSEncyclopediaClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
