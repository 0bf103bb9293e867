/*
 * Closes the self-examination activity when the view with id rel_back is clicked; a click from any
 * other view that reaches this listener does nothing.
 */
package com.evredex.drugshop;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final HPDSSelfSxaminationActivity activity;

    BackButtonClickListener(HPDSSelfSxaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_back:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
