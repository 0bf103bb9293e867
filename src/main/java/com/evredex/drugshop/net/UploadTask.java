/*
 * Uploads a MultipartUpload body. fetchResult builds the body file, sends it through the inherited
 * HttpRequester with the body's boundary and a progress handler, and then deletes the file.
 * ProgressHandler forwards progress messages to progressListener.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadTask extends RequestTask {
	ProgressListener progressListener;
	private MultipartUpload uploadData;
	/**
	 * new Handler() with no looper binds to the constructing thread's looper, so an UploadTask
	 * must be created on a thread that has one, such as the main thread.
	 */
	private Handler handler = new ProgressHandler(this);
	public interface ProgressListener {
		/**
		 * 进度消息回调
		 */
		void onProgress(int progress);
	}

	public UploadTask(Context ctx, String url, MultipartUpload data, ProgressListener progressListener) {
		super(ctx, url);
		uploadData = data;
		this.progressListener = progressListener;
	}

	@Override
	public Map<String, String> fetchResult() {
		HashMap<String, String> map = null;
		// Returns null when build produced no file; RequestTask.run then reports nothing.
		File file = uploadData.build();
		if (file != null && file.exists()) {
			map = helper.upload(file, uploadData.getBoundary(), handler);
			// The temporary body is deleted after the upload call returns, whatever the result.
			file.delete();
		}
		return map;
	}
}
