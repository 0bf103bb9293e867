/*
 * Finishes the my-collection screen on any click it receives, whatever view was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class MyCollectionClickListener implements View.OnClickListener {

    final HPDSMyCollectionActivity activity;

    MyCollectionClickListener(HPDSMyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
