/*
 * Hosts a web page in a ProgressWebView, loading the URL from the "m_url" extra with a source
 * query appended. JavaScript on the page can call addCart through an interface registered as
 * "android". That call sends the user to login when no user id is stored, and otherwise posts a
 * cart request through ApiRequest and ResponseHandler. The hardware back key walks the page
 * history before leaving the activity.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.ProgressWebView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

public class HPDSDetailsWebActivity extends BaseActivity {

    ProgressWebView webView;

    private Handler handler;
    private Intent intent;
    private String url=null;

    private WebViewClient webViewClient = new DetailsWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_web);
        initViews();
    }

    private void initViews(){

        url = getIntent().getStringExtra("m_url");

        View backLayout = findViewById(R.id.rel_back);
        backLayout.setOnClickListener(createBackListener());

        webView = (ProgressWebView) findViewById(R.id.details_webview);
        // Serves cached content whenever it exists, even if expired, and only goes to the network
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach this object as window.android; only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new CartJsInterface(), "android");

        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi=dm.densityDpi;
        // Only the exact densities 120, 160 and 240 pick a zoom level; any other density keeps the
        // WebView default.
        if(densityDpi==120){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        else if(densityDpi==160){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        else if(densityDpi==240){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // The suffix always starts with '?', whatever the URL already contains; a null extra
        // produces "null?source=app".
        webView.loadUrl(url + "?source=app");
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide-right transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
    }
    private View.OnClickListener createBackListener() {
        return new DetailsWebClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the page history; only when there is none does the
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class CartJsInterface
    {
        final HPDSDetailsWebActivity activity = HPDSDetailsWebActivity.this;

        public CartJsInterface(){

        }
        /**
         * Called from page JavaScript on a WebView background thread, not the UI thread, with both
         * values as ints.
         */
        @JavascriptInterface
        public void addCart(final int goodsId, final int goodsNumber){
            String userId = UserPrefs.getUserValue(HPDSDetailsWebActivity.this,"user_id");
            // A missing or empty stored user id starts the login screen instead of adding to the
            // cart.
            if(userId == null || userId.equals("")){
                Intent intent = new Intent();
                intent.setClass(HPDSDetailsWebActivity.this.getApplicationContext(), HYDSLoginActivity.class);
                startActivity(intent);
            }else{
                String tag = this.getClass().getSimpleName();
                RequestParams requestParams = new RequestParams(
                        "evredex.cart.add",tag);
                requestParams.putParam("goods_id",String.valueOf(goodsId));
                requestParams.putParam("goods_number",String.valueOf(goodsNumber));
                requestParams.putParam("session_id","1991");
                requestParams.putParam("source","2");
                requestParams.putParam("user_id",UserPrefs.getUserValue(HPDSDetailsWebActivity.this,"user_id"));
                ApiRequest request = new ApiRequest(HPDSDetailsWebActivity.this,requestParams);
                // The result goes to CartAddResponseListener, which receives this interface object
                // rather than the activity.
                new ResponseHandler(HPDSDetailsWebActivity.this,request,new CartAddResponseListener(this)).execute();
            }

        }
    };


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
