/*
 * Shows the pharmacy web page in a WebView and lets that page's JavaScript add goods to the cart
 * through a bridge object named "android". onCreate sets the layout, and then initViews configures
 * the WebView, chooses the start URL and sets the zoom from the screen density. When the page
 * calls addCart, the bridge opens the login screen if no user id is stored; otherwise it builds a
 * cart request and runs it with a result callback. The back key steps through the WebView's
 * history before leaving the screen.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.ProgressWebView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

/**
 * 药店
 * */
public class HPDSPharmacyFragmentActivity extends BaseActivity {

	ProgressWebView webView;

	private WebViewClient webViewClient = new PharmacyWebViewClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdspharmacy_fragment);
		com.umeng.a.b_2.e(this);
		initViews();
	}

	private void initViews() {
		String wapUrl = com.umeng.a.b_2.f(this, "wapurl");
		webView = (ProgressWebView) findViewById(R.id.progressWebView);
		// Cached resources are used even when they are stale, and the network is used only when no
		// cached copy exists.
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);// 设置JavaScript是否执行，默认为false
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true); // 屏幕自适应
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
		// The bridge is registered before any loadUrl call, so the first page loaded can already
		// see the "android" object.
		webView.addJavascriptInterface(new JsBridge(), "android");// 指定JsBridge这个类作为跟js交互的接口
		// The page can call the bridge, so only a page over https is loaded.
		if (null != wapUrl && wapUrl.startsWith("https://")) {
			webView.loadUrl(wapUrl);
		} else {
			webView.loadUrl("https://m.pharmacy.example/app.html");
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		// Only 120, 160 and 240 dpi get an explicit zoom; a 320 dpi screen, for example, keeps the
		// WebView's default zoom.
		if (densityDpi == 120) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (densityDpi == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (densityDpi == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
	}

	public class JsBridge {
		final HPDSPharmacyFragmentActivity activity = HPDSPharmacyFragmentActivity.this;

		@JavascriptInterface
		public void addCart(int id, int number) {// 提供加入购物车的接口
			String userId = UserPrefs.getUserValue(
					HPDSPharmacyFragmentActivity.this, "user_id");
			// A null or empty user id counts as logged out. In that case nothing is added, so the
			// page has to call addCart again after login.
			if (userId == null || userId.equals("")) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						HYDSLoginActivity.class);
				HPDSPharmacyFragmentActivity.this.startActivity(intent);
			} else {
				// Here this is the JsBridge instance, so the tag is "JsBridge", not the activity's
				// name.
				String tag = this.getClass().getSimpleName();
				RequestParams requestParams = new RequestParams(
						"evredex.cart.add", tag);
				requestParams.putParam("goods_id", String.valueOf(id));// 添加商品id
				requestParams.putParam("goods_number", String.valueOf(number));// 添加商品数量

				requestParams.putParam("session_id", "1991");// 添加会话环境值
				requestParams.putParam("source", "2");
				requestParams.putParam("user_id", UserPrefs.getUserValue(
						HPDSPharmacyFragmentActivity.this, "user_id"));

				ApiRequest apiRequest = new ApiRequest(
						HPDSPharmacyFragmentActivity.this, requestParams);
				ResponseHandler apiHandler = new ResponseHandler(
						HPDSPharmacyFragmentActivity.this, apiRequest,
						new CartAddResultCallback(this));
				// The result goes to CartAddResultCallback and is not returned to the page, which
				// is why addCart returns void.
				apiHandler.execute();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history first. With no history left, the default key handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
