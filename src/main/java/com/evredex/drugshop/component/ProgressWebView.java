/*
 * A WebView that lays a thin horizontal progress bar over its top edge. ProgressChromeClient feeds
 * load progress into the bar and hides it at 100. onScrollChanged moves the bar to the scroll
 * offset so it stays at the top of the visible area.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.evredex.drugshop.R;

public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		initProgressBar(context);
	}
	
	/**
	 * 将进度条加载到AbsoluteLayout布局中；
	 */
	private void initProgressBar(Context context) {
		progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		//AbsoluteLayout绝对定位
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				5,0,0);
		progressBar.setLayoutParams(layoutParams);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_progress_webview);
		progressBar.setProgressDrawable(drawable);//设置进度条的样式
		this.addView(progressBar);
		// Calling setWebChromeClient again elsewhere replaces this client, and the bar stops
		// updating.
		setWebChromeClient(new ProgressChromeClient());//设置加载进度条
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initProgressBar(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The cast relies on the AbsoluteLayout params that initProgressBar set.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		// Child positions are in content coordinates, so setting x and y to the scroll offset pins
		// the bar to the visible top-left.
		layoutParams.x = l;
		layoutParams.y = t;
		progressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				// Shows the bar again when a new load reports progress after an earlier load hid
				// it at 100.
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
