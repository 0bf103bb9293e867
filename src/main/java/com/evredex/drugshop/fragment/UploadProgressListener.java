/*
 * Moves the upload dialog's progress bar. Values of zero or less are skipped, and so are calls
 * made before showUploadDialog has created the bar.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.net.UploadTask;

class UploadProgressListener implements UploadTask.ProgressListener {
	final OnlineConsultFragment fragment;

	UploadProgressListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(int progress) {
		if (progress > 0 && fragment.uploadProgress != null) {
			fragment.uploadProgress.setProgress(progress);
		}
	}

}
