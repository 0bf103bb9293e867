/*
 * Controls page loading in the details web view: images are turned on once a page finishes, and
 * each link is either handed to the system or reloaded in the same view with a source tag.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailsWebViewClient extends WebViewClient{
	
	final HPDSDetailsWebActivity activity;
	
	DetailsWebViewClient(HPDSDetailsWebActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //网页加载完成，显示正常的图片。
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Mail, map and phone links open in another app through an ACTION_VIEW intent.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            activity.startActivity(intent);
        } else {
            // The source parameter is added to any existing query, ahead of the fragment.
            view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("source", "app").build().toString());
        }
        // Returning true stops the WebView from loading the original URL itself, in both branches.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
}
