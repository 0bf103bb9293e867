/*
 * Passes each upload progress value straight to the writing activity's progress bar with no
 * scaling, so the values must already fit the bar's range.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.net.UploadTask;

/**
 * 帖子写作界面上传进度监听
 */
class WriteArticleProgressListener implements UploadTask.ProgressListener {
	
	final HPDSWriteArticleFragmentActivity activity;
	
	WriteArticleProgressListener(HPDSWriteArticleFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
		activity.progressBar.setProgress(progress);
	}

}
