/*
 * Click handler for the submitted call-back screen: the back row finishes it, the
 * more-related-problems row opens the question list, and any other view id returns without effect.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class FreeCallBackSubmitClickListener implements View.OnClickListener {

    final HPDSFreeCallBackSubmitActivity activity;
    Intent intent;

    FreeCallBackSubmitClickListener(HPDSFreeCallBackSubmitActivity activity) {
        this.activity = activity;
        intent = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;

            case R.id.rel_more_related_problems:
                break;
        }
        // Only the rel_more_related_problems case breaks out of the switch to reach this launch.
        intent = new Intent();
        intent.setClass(activity.context, HPDSQuestionListActivity.class);
        activity.context.startActivity(intent);
    }
}
