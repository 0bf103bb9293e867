/*
 * Click handler for the consulting success screen. Back finishes it, and the more-related-problems
 * row opens the question keyword list with a fixed "keyword" extra.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class OnlineConsultingSuccessClickListener implements View.OnClickListener {

    final HPDSOnlineConsultingSuccessActivity activity;

    OnlineConsultingSuccessClickListener(HPDSOnlineConsultingSuccessActivity activity) {
        this.activity = activity;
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
        // Unlike the back case, this launch leaves the success screen open underneath.
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), HPDSQuestionKeywordListActivity.class);
        intent.putExtra("keyword", "问答");
        activity.startActivity(intent);
    }
}
