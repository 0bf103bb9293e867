/*
 * Closes the publish-success screen when its rel_back view is tapped; any other view id routed
 * here is ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class PublishedArticlesSuccessClickListener implements View.OnClickListener {
    final HPDSExperiencepublishedArticlesSuccessActivity activity;

    PublishedArticlesSuccessClickListener(HPDSExperiencepublishedArticlesSuccessActivity activity) {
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
