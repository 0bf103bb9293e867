/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is kept
 * but is not used in onClick.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;

class OrderConfirmDialogDismissListener implements View.OnClickListener {

    final HPDSOrderConfirmActivity activity;
    private final Dialog dialog;

    OrderConfirmDialogDismissListener(HPDSOrderConfirmActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
