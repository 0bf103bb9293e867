/*
 * Finishes the inquiry consulting screen on any click it receives, whatever view was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class InquiryConsultingClickListener implements View.OnClickListener {

    final HPDSInquiryConsultingActivity activity;

    InquiryConsultingClickListener(HPDSInquiryConsultingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
