/*
 * Base for loaders that hold a context and URL and run a TimeSyncTask on a background thread, with
 * a flag that blocks overlapping loads; subclasses supply onLoadResult and createRequest.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.widget.Toast;

import java.util.Date;

public abstract class DataLoader {
	public  Context context;
	Date date;
	boolean loading = false;
	String url = "";

	public DataLoader(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * If loading is already true, this only shows a short toast; otherwise it sets the flag before
	 * starting the thread, so a repeat call in the meantime is turned away.
	 */
	protected void load() {
		if (loading)
			Toast.makeText(context, "正在获取数据，请稍候...", Toast.LENGTH_SHORT).show();
		else {
			loading = true;
			new Thread(new TimeSyncTask(this)).start();
		}
	}

	protected abstract void onLoadResult(int resultCode, String resultStr);

	protected abstract RequestBase createRequest();

	public interface ResultListener {
		void onCode(int code);
		void onMessage(String msg);
	}
}
