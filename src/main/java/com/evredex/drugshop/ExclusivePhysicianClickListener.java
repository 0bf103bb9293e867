/*
 * Closes the exclusive physician screen when rel_back is clicked; other view ids reaching this
 * listener are ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class ExclusivePhysicianClickListener implements View.OnClickListener {
    final HPDSExclusivePhysicianActivity activity;

    ExclusivePhysicianClickListener(HPDSExclusivePhysicianActivity activity) {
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
