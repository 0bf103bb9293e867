/*
 * Finishes the held HPDSRegisterLoginCodeActivity whenever the view this listener is attached to
 * is clicked, with no check of which view fired.
 */
package com.evredex.drugshop;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final HPDSRegisterLoginCodeActivity activity;

    CloseClickListener(HPDSRegisterLoginCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
