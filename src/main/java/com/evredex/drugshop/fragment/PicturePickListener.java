/*
 * Opens the picture chooser activity without asking for a result, then closes the host's dialog,
 * so chosen pictures never come back through this listener.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.choosepicture.TestPicActivity;

class PicturePickListener implements View.OnClickListener {
	final OnlineConsultFragment host;



	PicturePickListener(final OnlineConsultFragment host) {

		this.host = host;

	}



	@Override
	public void onClick(final View v) {

		Intent pickIntent = new Intent(host.getActivity(), TestPicActivity.class);
		host.startActivity(pickIntent);
		host.cameraDialog.dismiss();
	}
}
