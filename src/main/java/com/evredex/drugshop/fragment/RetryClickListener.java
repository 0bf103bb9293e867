package com.evredex.drugshop.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseStatusFragment fragment;

    RetryClickListener(BaseStatusFragment baseStatusFragment) {
        fragment = baseStatusFragment;
    }

    /**
     * Resets the request back to its first page and runs it again with the waiting status showing.
     */
    public void onClick(View v) {
        this.fragment.apiRequest.reset();
        this.fragment.dataLoader.reset();
        this.fragment.showStatus(BaseStatusFragment.LoadStatus.STATUS_WAITANSWER);
    }
}
