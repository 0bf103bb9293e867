package com.evredex.drugshop.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseStatusFragment fragment;

    RetryClickListener(BaseStatusFragment baseStatusFragment) {
        fragment = baseStatusFragment;
    }

    /**
     * Resets the flipper and list back to their initial state, then reloads with the waiting
     * status showing.
     */
    public void onClick(View v) {
        this.fragment.viewFlipper.reset();
        this.fragment.listView.reset();
        this.fragment.loadData(BaseStatusFragment.LoadStatus.STATUS_WAITANSWER);
    }
}
