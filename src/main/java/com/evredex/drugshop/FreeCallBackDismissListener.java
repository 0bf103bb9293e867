/*
 * Click handler that only closes the free call-back department dialog, without changing the
 * selected department.
 */
package com.evredex.drugshop;

import android.view.View;

class FreeCallBackDismissListener implements View.OnClickListener {

    final HPDSFreeCallBackActivity activity;
    FreeCallBackDismissListener(HPDSFreeCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.departmentDialog.dismiss();
    }
}
