/*
 * Closes the owner's camera dialog on any click. It has no null check, so cameraDialog must
 * already be set when this runs.
 */
package com.evredex.drugshop;

import android.view.View;

class PopupDismissListener implements View.OnClickListener
{

    PopupDismissListener( HPDSAccountInformationActivity owner )
    {
        super();
        this.owner = owner;
    }

    final HPDSAccountInformationActivity owner;

    @Override
    public void onClick( View v )
    {
      owner.cameraDialog.dismiss();
    }

}
