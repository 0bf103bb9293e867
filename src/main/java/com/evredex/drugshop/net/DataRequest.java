/*
 * Multipart upload whose parts collect in a FileMultipart transport through putString and
 * uploadFile; FileUploadTask takes that transport from getMultipart. A subclass supplies parse,
 * which turns the response text into the reported code.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Multipart upload. The parse code reaches UploadListener.onComplete on the main thread; transfer
 * percentages go to onProgress.
 */
public abstract class DataRequest extends FileUploadTask {

	FileMultipart transport = null;
	
	UploadListener listener = null;
	private Handler mainHandler = null;
	

	public DataRequest(Context context, String url) {
		super(context, url);
		transport = new FileMultipart(context);
		mainHandler = new Handler(context.getMainLooper());
	}
	
	
    public void setListener(UploadListener listener){
        this.listener = listener;
    }

	public void putString(String key, String val) {
		// Calls with a null key or value are dropped; uploadFile checks only the key.
		if(key != null && val != null)
			transport.addParam(key, val);
	}

	public void uploadFile(String key, String contentType, String fileName,
			File file) {
		if (key != null)
			transport.addFile(key, fileName, contentType, file);
	}

	@Override
	protected MultipartBody getMultipart() {
		return transport;
	}

	@Override
	protected void onResult(int status, String result) {
		// -999 is reported when the status is nonzero or parse throws; an empty body returns
		// early, so neither the listener nor deleteOutput is reached.
		int code = -999;	
		if(status == 0){
			try {
				if(result.equals(""))
					return;
				code = parse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mainHandler.post(new DataNotifier(this, code));
	}
	
	@Override
	protected void onProgress(int percent) {
		if(listener != null){
		   listener.onProgress(percent);
       }
			
	}

	public abstract int parse(String src);
}
