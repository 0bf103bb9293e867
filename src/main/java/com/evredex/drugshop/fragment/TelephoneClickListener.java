/*
 * Handles the two contact rows of TelephoneConsultationFragment and chooses the action by the
 * tapped view's id.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evredex.drugshop.HPDSFreeCallBackActivity;
import com.evredex.drugshop.R;

class TelephoneClickListener implements View.OnClickListener {

    final Fragment fragment;

    Intent callBackIntent;

    TelephoneClickListener(Fragment fragment)
    {
        this.fragment = fragment;
        callBackIntent = null;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rel_free_call:

                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));

                this.fragment.startActivity(callIntent);

            break;

            case R.id.rel_free_call_back:

                // Rebuilt on each tap and stored in a field. The call-back screen is started from
                // the activity rather than from the fragment.
                callBackIntent = new Intent();
                callBackIntent.setClass(this.fragment.getActivity(), HPDSFreeCallBackActivity.class);
                this.fragment.getActivity().startActivity(callBackIntent);

            break;

            default:
            break;
        }
    }
}
