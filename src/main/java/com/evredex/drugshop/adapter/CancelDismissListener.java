/*
 * Negative-button handler for the cart delete dialog: a click only dismisses the dialog and leaves
 * the cart rows as they were.
 */
package com.evredex.drugshop.adapter;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final CartItemClickListener parent;

    CancelDismissListener(CartItemClickListener clickListener) {
         parent = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
