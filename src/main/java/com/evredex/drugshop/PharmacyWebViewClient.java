/*
 * Controls navigation in the pharmacy WebView. mailto, geo and tel links go to the system as a
 * view intent, and every other link is reloaded inside the same view with a source=app query
 * parameter added.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PharmacyWebViewClient extends WebViewClient {

	final HPDSPharmacyFragmentActivity activity;

	PharmacyWebViewClient(HPDSPharmacyFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} else {
			// For example, "a.html" becomes "a.html?source=app" and "a.html?x=1" becomes
			// "a.html?x=1&source=app".
			view.loadUrl(url + (url.contains("?") ? "&" : "?") + "source=app");
		}
		// Returning true in both branches means the WebView never loads the original URL by
		// itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		// From the first finished page on, the view loads images automatically.
		activity.webView.getSettings().setLoadsImagesAutomatically(true);
	}

}
