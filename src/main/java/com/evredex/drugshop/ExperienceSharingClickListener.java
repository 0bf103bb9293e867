/*
 * Closes the experience sharing screen when rel_back is clicked; any other view id routed to this
 * listener is ignored.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class ExperienceSharingClickListener implements View.OnClickListener {
    final HPDSExperienceSharingActivity activity;
    Intent intent = null;

    ExperienceSharingClickListener(HPDSExperienceSharingActivity activity) {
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
