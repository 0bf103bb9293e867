/*
 * Closes the dialog passed to its constructor on any click, leaving the activity open.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{

    private final Dialog dialog;

    DialogDismissListener( HPDSAccountInformationActivity owner, Dialog dialog )
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    final HPDSAccountInformationActivity owner;

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();
    }

}
