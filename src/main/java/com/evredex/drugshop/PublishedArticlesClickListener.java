/*
 * Handles the publish-article screen's buttons. Back closes it, and publish opens the
 * publish-success screen without sending anything or closing this screen.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class PublishedArticlesClickListener implements View.OnClickListener {
    final HPDSExperiencepublishedArticlesActivity activity;
    /**
     * Holds the intent from the last publish tap; each tap builds a new one.
     */
    Intent intent = null;

    PublishedArticlesClickListener(HPDSExperiencepublishedArticlesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.btn_publish:
                intent = new Intent();
                intent.setClass(
                        activity,
                        HPDSExperiencepublishedArticlesSuccessActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
