/*
 * A WebView that applies fixed settings in both constructors: JavaScript and file access on,
 * single-column layout, cache-first loading and a default zoom chosen by screen density.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MyWebView extends WebView {
	private ProgressBar progressBar;
	
	public MyWebView(Context context) {
		super(context);
		initSettings(context);
	}
	
	

	private void initSettings(Context context) {
		
		WebSettings settings = getSettings();
		
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// LOAD_CACHE_ELSE_NETWORK serves cached content even when it has expired, and goes to the
		// network only on a cache miss.
		getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int density = dm.densityDpi;
		// Only exact densities of 120, 160 and 240 dpi set a zoom; any other density keeps the
		// WebView default.
		if (density == 120) {
			//根据屏幕密度设置默认缩放
			getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);  
		} else if (density == 160) {
			getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (density == 240) {
			getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
	}
	
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings(context);
	}
}
