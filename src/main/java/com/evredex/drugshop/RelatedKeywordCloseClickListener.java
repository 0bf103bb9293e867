/*
 * Finishes the held HPDSRelatedAticleskeywordListActivity on any click, without checking which
 * view the listener is attached to.
 */
package com.evredex.drugshop;

import android.view.View;

class RelatedKeywordCloseClickListener implements View.OnClickListener {

    final HPDSRelatedAticleskeywordListActivity activity;

    RelatedKeywordCloseClickListener(
            HPDSRelatedAticleskeywordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
