package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of WebDetailFragment: loads images after the page finishes and keeps navigation
 * inside the view, as DetailsWebViewClient does.
 */
class DetailWebViewClient extends WebViewClient {

	final WebDetailFragment fragment;

	DetailWebViewClient(WebDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		//网页加载完成，显示正常的图片。
		fragment.webView.getSettings().setLoadsImagesAutomatically(true);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Mail, map and phone links go to external apps; everything else loads here.
		if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			fragment.startActivity(intent);
		} else {
			// Other URLs load here with source=app added. For example, "?id=1" becomes
			// "?id=1&source=app". A URL that already has source gets a second one.
			view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("source", "app").build().toString());
		}
		// Always true, so the WebView never navigates by itself.
		return true;
	}
}
