/*
 * Shows one web page, given by URL, in a progress web view that fills the fragment. onCreateView
 * configures the view and uses the arguments copy of the URL when the field is empty. It then
 * loads the page and picks a default zoom from the screen density. Page events go to a
 * DetailWebViewClient built with this fragment.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evredex.drugshop.component.ProgressWebView;

public class WebDetailFragment extends Fragment {

    private String url;
    ProgressWebView webView;
    /**
     * Built once per fragment instance, so the same client is attached each time the view is
     * created.
     */
    private WebViewClient webClient = new DetailWebViewClient(
            this);

    public static Fragment newInstance(String url) {
        WebDetailFragment fragment = new WebDetailFragment();
        // The URL is also kept in arguments so it survives when the system recreates the
        // fragment.
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        webView = new ProgressWebView(
                this.getActivity());
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        webView.setLayoutParams(lp);
        // Cached resources are used when present, even if expired, and the network only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);
        // Together with the wide viewport, this shows pages zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(webClient);
        // After the system recreates the fragment the field is null, so the URL is read back from
        // the arguments.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        webView.loadUrl(url);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Densities 120, 160 and 240 are Android's low, medium and high values. For example, a 240
        // dpi screen gets the FAR zoom, and any other density keeps the web view's default zoom.
        int mDensity = dm.densityDpi;

        if (mDensity == 120) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webView.getSettings().setDefaultZoom(
                    WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        return webView;
    }
}
