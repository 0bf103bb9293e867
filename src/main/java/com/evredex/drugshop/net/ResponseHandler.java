/*
 * Runs a RequestTask on one thread pool shared by all instances. It receives every outcome through
 * onError, turns it into a ResultCode and a ResponseTask, and posts the callback to the main
 * thread. The same instance can run its task again for refresh or load more.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在共用线程池上执行请求（ApiRequest 或 UploadTask），把结果映射为 ResultCode，
 * 在主线程回调 ResponseCallback。同一实例可多次 execute（刷新、加载更多）
 */
public class ResponseHandler implements RequestTask.ErrorCallback {
	/**
	 * Static and created lazily. shutdown() sets it back to null, so a later execute creates a new
	 * pool.
	 */
	private static ExecutorService pool = null;

	private RequestTask task;
	private RequestTask.ResponseCallback callback;
	private Handler handler;

	public ResponseHandler(Context context, RequestTask task, RequestTask.ResponseCallback callback) {
		this.task = task;
		this.callback = callback;
		// Bound to the main looper, so onResponse always runs on the UI thread.
		handler = new Handler(context.getMainLooper());
		// Registers this handler as the task's listener, so every result comes back through
		// onError.
		if (task != null)
			task.setListener(this);
	}

	public ResponseHandler(Context context, RequestTask.ResponseCallback callback) {
		this(context, null, callback);
	}

	private static synchronized ExecutorService getPool() {
		if (pool == null)
			pool = Executors.newCachedThreadPool();
		return pool;
	}

	public void execute() {
		getPool().execute(task);
	}

	/** 重试：再次执行请求 */
	public void reset() {
		execute();
	}

	/** 把已有的应答（如缓存内容）投递到主线程回调 */
	public void post(ResponseTask response) {
		// No network call: the code comes from the response itself, for example cached text.
		deliver(response.toResultCode(), response);
	}

	public static synchronized void shutdown() {
		if (pool != null) {
			// shutdownNow interrupts running requests. Their callbacks may then never arrive.
			pool.shutdownNow();
			pool = null;
		}
	}

	/**
	 * 请求结束（成功也走这里）：0 为 HTTP 200，按应答内容映射；-3 为 HTTP 错误；-1、-2 为无网络、IO 错误或超时
	 */
	@Override
	public void onError(int statusCode, String text) {
		ResponseTask response;
		RequestTask.ResultCode code;
		// Status 0 means the body arrived. Its own ret and data decide between OK, ISNULL and
		// OTHERERR.
		if (statusCode == 0) {
			response = new ResponseTask(text);
			code = response.toResultCode();
		} else if (statusCode == -3) {
			response = new ResponseTask(null, "服务器异常");
			code = RequestTask.ResultCode.RESP_STATE_OTHERERR;
		} else {
			// Uses the task's text as the message, or "network unavailable" when that text is
			// null.
			response = new ResponseTask(null, text == null ? "网络不可用" : text);
			code = RequestTask.ResultCode.RESP_STATE_NETERR;
		}
		deliver(code, response);
	}

	@Override
	public void onError(int statusCode, Object jsonObject) {
		onError(statusCode, jsonObject == null ? null : jsonObject.toString());
	}

	private void deliver(final RequestTask.ResultCode code, final ResponseTask response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(code, response);
			}
		});
	}
}
