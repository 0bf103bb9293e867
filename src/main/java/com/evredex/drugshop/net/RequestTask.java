/*
 * Base for background HTTP tasks. The constructor builds an HttpRequester for the resolved URL.
 * run calls the subclass's fetchResult once, parses resultCode from the returned map and passes
 * it, along with resultStr, to the inherited listener. A running flag turns away overlapping runs
 * on the same instance with a toast.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;

import com.evredex.drugshop.app.AppSettings;

import java.util.Map;

abstract public class RequestTask extends UuidTask {
	protected String url = "";
	private boolean running = false;
	protected HttpRequester helper = null;
	protected Context context = null;

	public RequestTask(Context ctx, String requrl) {
		context = ctx;
		// The URL goes through AppSettings.resolveUrl before the requester is created.
		helper = new HttpRequester(ctx, AppSettings.resolveUrl(requrl));
	}

	/**
	 * 取消请求
	 */
	public void cancel() {
		// Disconnects the requester, which can end a fetch that is in progress on another thread.
		if (helper != null)
			helper.disconnect();
	}

	abstract public Map<String, String> fetchResult();

	@Override
	public void run() {
		// A call made while a fetch is in progress only posts the toast to the main thread, since
		// Toast must be shown from a looper thread.
		if (running) {
			/**
			 * 正在获取数据、跳过
			 */
			new Handler(context.getMainLooper()).post(new ProcessingToast(this));
			return;
		}
		running = true;
		try {
			Map<String, String> map = fetchResult();
			// A null map means there is nothing to report, and no callback is made.
			if (map != null) {
				// resultCode goes through String.valueOf, so a missing key becomes "null" and
				// throws NumberFormatException. That is caught below, and running is then reset.
				int statusCode = Integer.valueOf(String.valueOf(map.get("resultCode")));
				// Every parsed result, including 200, goes through onError, together with the
				// status code and resultStr.
				listener.onError(statusCode, map.get("resultStr"));
			}
			running = false;
		} catch (Exception e) {
			// The flag is reset on failure too, so one exception does not block later runs.
			running = false;
			e.printStackTrace();
		}
	}

	public class StatusCodes {
		public static final int STATUS_OK = 200;
		public static final int STATUS_ERROR = 2004;

	}

	public interface ErrorCallback {
		void onError(int statusCode, String errMsg);

		void onError(int statusCode, Object jsonObject);
	}

	public interface ResponseCallback {
		void onResponse(ResultCode code, ResponseTask data);
	}

	public enum ResultCode {
		RESP_RESULT_OK,
		RESP_RESULT_ISNULL,
		RESP_STATE_NETERR,
		RESP_STATE_OTHERERR
	}
}
