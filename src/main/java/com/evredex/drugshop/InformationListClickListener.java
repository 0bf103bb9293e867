/*
 * Click handler for the information list screen; its onClick does nothing for any view.
 */
package com.evredex.drugshop;

import android.view.View;

class InformationListClickListener implements View.OnClickListener {

    final HPDSInformationListActivity activity;

    InformationListClickListener(HPDSInformationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
