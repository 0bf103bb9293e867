/*
 * Closes the photo-source dialog when its cancel button is tapped, leaving the photo list as it
 * was.
 */
package com.evredex.drugshop.fragment;

import android.view.View;

class CameraDialogCancelListener implements View.OnClickListener {
	final OnlineConsultFragment fragment;

	CameraDialogCancelListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.cameraDialog.dismiss();
	}

}
