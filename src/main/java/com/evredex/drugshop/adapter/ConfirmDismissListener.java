/*
 * Positive-button handler for the cart delete dialog; a click dismisses the dialog, and the cart
 * rows' views and data are not touched here.
 */
package com.evredex.drugshop.adapter;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final CartItemClickListener parent;

    ConfirmDismissListener(CartItemClickListener clickListener) {
         parent = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
