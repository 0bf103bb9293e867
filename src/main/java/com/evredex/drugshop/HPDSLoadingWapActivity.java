/*
 * Opens the web page named by the url extra in a progress web view and sets the header from the
 * title extra. An empty url stops setup after the title and back row are wired, leaving the web
 * view unconfigured and unloaded. A missing url extra makes the isEmpty call throw.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.widget.TextView;

import com.evredex.drugshop.component.ProgressWebView;

/**
 * 使用WebView打开Wap网页
 * */
public class HPDSLoadingWapActivity extends BaseActivity {
	
	private ProgressWebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpds_open_wap);
		
		initViews();
	}
	
	private void initViews() {
		String url = getIntent().getStringExtra("url");
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.rel_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		if (url.isEmpty()) {
			return;
		}
		webView = (ProgressWebView) findViewById(R.id.webview);
		// Cached resources are used even when expired, and the network is used only when nothing
		// is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport with overview mode lays the page out at its own viewport width, then zooms
		// out so it fits the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setBuiltInZoomControls(true);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		// 120, 160 and 240 are the low, medium and high density values, mapped to CLOSE, MEDIUM
		// and FAR. Any other density keeps the web view's default zoom.
		if (densityDpi == 120) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (densityDpi == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (densityDpi == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		webView.loadUrl(url);
	}
}
