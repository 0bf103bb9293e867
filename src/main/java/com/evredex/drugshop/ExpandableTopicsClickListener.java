/*
 * Closes the expandable special topics screen when rel_back is clicked; any other view id routed
 * here is ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class ExpandableTopicsClickListener implements View.OnClickListener {
    final HPDSExpandableSpecialTopicsActivity activity;

    ExpandableTopicsClickListener(HPDSExpandableSpecialTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
        }
    }
}
