/*
 * Click handler that starts the camera app with an output file in the upload temp folder and
 * records that file's path on the host fragment, so the host can find the picture once the camera
 * returns.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CameraCaptureListener implements View.OnClickListener {
	final OnlineConsultFragment host;



	CameraCaptureListener(final OnlineConsultFragment host) {

		this.host = host;

	}



	@Override
	public void onClick(final View v) {

		Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");

		// The timestamp has one-second resolution (fourteen digits, then ".jpg"), so two captures
		// started in the same second share one file path.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		String filename = formatter.format(new Date()).toString() + ".jpg";
		File file = new File(AppUtils.getUploadTempPath() + File.separator + filename);
		// Kept on the host because the camera writes the picture into this file, and the host
		// needs the path when the result arrives.
		host.pendingImagePath  = file.getPath();
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

		// Request code 0 marks this launch in the host's onActivityResult; the dialog is closed
		// only after the launch.
		host.startActivityForResult(intentCamera, 0);

		host.cameraDialog.dismiss();
	}
}
