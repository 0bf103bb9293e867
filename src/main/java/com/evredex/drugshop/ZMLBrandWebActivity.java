/*
 * Shows a web page inside the app, taking the title-bar text and the address from the "title" and
 * "url" extras of the starting intent, which must carry an extras bundle. The web view runs
 * JavaScript, fits wide pages to the screen and sets a default zoom by screen density. The Back
 * key steps back through the page history before it closes the screen.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evredex.drugshop.component.ProgressWebView;

public class ZMLBrandWebActivity extends Activity{
	private Intent intent;
    private TextView titleText;
    ProgressWebView webView;
    
    private WebViewClient webViewClient = new BrandWebViewClient(this);

   	@Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.activity_web);
   		setupWebView();
   	}
   	private void setupWebView() {
    	findViewById(R.id.image_back).setOnClickListener(createBackListener());
        titleText = (TextView)findViewById(R.id.about_bar_title);
        
        titleText.setText(this.getIntent().getExtras().getString("title"));
        webView = (ProgressWebView)findViewById(R.id.zpzmeiyuanchun_webview);
        WebSettings  webSettings = webView.getSettings();
		// Uses any cached copy, even a stale one, and goes to the network only when nothing is
		// cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		WebSettings settings = webView.getSettings();

		settings.setUseWideViewPort(true);
		
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false); 
        webView.setWebViewClient(webViewClient);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int  densityDpi = metrics.densityDpi; 
		// Only low, medium and high densities get a zoom setting; others, such as 320 dpi, keep
		// the WebView default.
		if(densityDpi==DisplayMetrics.DENSITY_LOW){

		      webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		}
		else if(densityDpi==DisplayMetrics.DENSITY_MEDIUM){

			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		}
		else if(densityDpi==DisplayMetrics.DENSITY_HIGH){

			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		}
        
        webView.loadUrl(this.getIntent().getExtras().getString("url"));    
    }
   	private View.OnClickListener createBackListener() {
 		return new BrandWebClickListener(this);
 	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is no page to go back to, the key goes to the default handling, which closes
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	
		super.onResume();
	}
}
