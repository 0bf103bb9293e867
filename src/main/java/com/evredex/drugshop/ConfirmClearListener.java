/*
 * On confirm, closes the dialog, clears the stored user and address preferences through the
 * owner's context, and finishes the account information activity.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;

class ConfirmClearListener implements View.OnClickListener
{

    private final Dialog dialog;

    ConfirmClearListener( HPDSAccountInformationActivity owner, Dialog dialog )
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    final HPDSAccountInformationActivity owner;

    @Override
    public void onClick( View v )
    {
        // The dialog is closed first, so it is gone before the activity finishes.
        dialog.dismiss();
        final Context context = owner.context;
        UserPrefs.clearUser( context );
        AddressPrefs.clearAddress( context );
        owner.finish();
    }

}
