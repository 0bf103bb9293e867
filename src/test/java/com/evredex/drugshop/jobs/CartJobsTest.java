/*
 * Robolectric job tests for adding to the cart from web pages and for editing the cart screen. Web
 * pages add goods by calling the JavaScript bridge registered as "android"; the addCart helper
 * makes the same call and then runs the main looper so the app's work completes. Results are
 * checked in three places: the launched intent, the latest toast and the fake server's cart and
 * collects tables, looked up through cartLine. A logged-out call leads to the login screen, and
 * adding the same goods twice gives one cart line.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSAddShoppingCartActivity;
import com.evredex.drugshop.HPDSDetailsWebActivity;
import com.evredex.drugshop.HPDSPharmacyFragmentActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.component.LoadingView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J06 web mall tab, J11 buy through the wap page, J12 cart. */
public class CartJobsTest extends JobTestSupport {

	/** The page's JavaScript call android.addCart(id, number), as the page makes it. */
	private static void addCart(WebView webView, int goodsId, int number) throws Exception {
		// The bridge is looked up on the WebView's shadow and called by reflection on its runtime
		// class, so the test needs no compile-time type for it.
		Object bridge = shadowOf(webView).getJavascriptInterface("android");
		bridge.getClass().getMethod("addCart", int.class, int.class).invoke(bridge, goodsId, number);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void toastIs(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JSONObject cartLine(String goodsId) {
		// Scans the server's cart table for the line whose goods_id matches as a string; null when
		// there is none.
		for (Object o : server.table("cart"))
			if (((JSONObject) o).getString("goods_id").equals(goodsId))
				return (JSONObject) o;
		return null;
	}

	/** The cart's "no goods" view: neither the list nor the waiting view. */
	private static boolean emptyViewShown(ViewFlipper flipper) {
		View shown = flipper.getCurrentView();
		// The empty view is recognized by elimination: the flipper's current child is neither the
		// loading view nor a view containing the list.
		return !(shown instanceof LoadingView) && shown.findViewById(R.id.listview) == null;
	}

	private static void click(View view) {
		// Idling the main looper afterwards lets posted UI updates, such as totals and toasts,
		// land before the next assertion.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void j06_mallTabLoadsItsPageAndItsBridgeAddsToTheCart() throws Exception {
		HPDSPharmacyFragmentActivity mall = open(HPDSPharmacyFragmentActivity.class, new Intent());
		WebView page = (WebView) mall.findViewById(R.id.progressWebView);
		assertEquals("https://m.pharmacy.example/app.html", shadowOf(page).getLastLoadedUrl());

		// Logged out, the bridge call opens the login screen and adds nothing to the cart.
		addCart(page, 102, 2);
		assertEquals(HYDSLoginActivity.class.getName(), next(mall).getComponent().getClassName());
		assertTrue(server.table("cart").isEmpty());

		logIn("1", "1001");
		addCart(page, 102, 2);
		toastIs("添加到购物车成功!");
		assertEquals("2", cartLine("102").getString("goods_number"));
		// A second add of the same goods is refused with a toast and leaves one line, still
		// holding number 2.
		addCart(page, 102, 1);
		toastIs("该商品在购物车已存在!");
		assertEquals(1, server.table("cart").size());

		// An online-config URL stored in preferences replaces the default page when the mall is
		// next opened.
		context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("wapurl", "https://m.pharmacy.example/summer.html").commit();
		mall = open(HPDSPharmacyFragmentActivity.class, new Intent());
		assertEquals("https://m.pharmacy.example/summer.html",
				shadowOf((WebView) mall.findViewById(R.id.progressWebView)).getLastLoadedUrl());
	}

	/** The page can call the bridge: an online-config page is loaded only over https. */
	@Test
	public void theMallLoadsNoCleartextPageFromTheOnlineConfig() {
		// The stored URL is plain http, so the mall keeps its default https page.
		context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("wapurl", "http://m.pharmacy.example/sale.html").commit();
		WebView page = open(HPDSPharmacyFragmentActivity.class, new Intent()).findViewById(R.id.progressWebView);
		assertEquals("https://m.pharmacy.example/app.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void j11_wapPageOfAProductAddsItToTheCart() throws Exception {
		String wapUrl = "http://m.shop.example/app/goods-105.html";
		HPDSDetailsWebActivity wap = open(HPDSDetailsWebActivity.class, new Intent().putExtra("m_url", wapUrl));
		WebView page = (WebView) wap.findViewById(R.id.details_webview);
		// The page is loaded with "?source=app" appended to the given URL.
		assertEquals(wapUrl + "?source=app", shadowOf(page).getLastLoadedUrl());

		addCart(page, 105, 1);
		assertEquals(HYDSLoginActivity.class.getName(), next(wap).getComponent().getClassName());

		logIn("1", "1001");
		addCart(page, 105, 3);
		toastIs("添加到购物车成功!");
		// The new line is filled from the server's product data and the logged-in user, not only
		// from the bridge's id and number.
		JSONObject line = cartLine("105");
		assertEquals("奥美拉唑肠溶胶囊", line.getString("goods_name"));
		assertEquals("3", line.getString("goods_number"));
		assertEquals("1", line.getString("user_id"));
	}

	@Test
	@Config(qualifiers = "h1500dp")
	public void j12_cartListsWhatWasAddedAndEditsIt() throws Exception {
		logIn("1", "1001");
		WebView page = (WebView) open(HPDSDetailsWebActivity.class,
				new Intent().putExtra("m_url", "http://m.shop.example/app/goods-101.html")).findViewById(R.id.details_webview);
		addCart(page, 101, 2);
		toastIs("添加到购物车成功!");
		addCart(page, 102, 1);
		waitFor(() -> server.table("cart").size() == 2);

		HPDSAddShoppingCartActivity screen = open(HPDSAddShoppingCartActivity.class, new Intent());
		waitFor(() -> screen.findViewById(R.id.listview) != null);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("板蓝根颗粒", ((TextView) first.findViewById(R.id.goods_Image_name_all)).getText().toString());
		assertEquals("2", ((TextView) first.findViewById(R.id.goods_count)).getText().toString());
		TextView total = (TextView) screen.findViewById(R.id.tv_total_price_value);
		// Nothing is selected at first, so the total is 0.00, and removing raises the
		// nothing-selected toast.
		assertEquals("0.00", total.getText().toString());

		click(screen.findViewById(R.id.tv_remove));
		assertEquals("你还没有选择要删除的产品!", ShadowToast.getTextOfLatestToast());

		// Selecting all gives 2 × a + 1 × b = 42.50. After the first row goes to 3 and the second
		// stays at 1 (minus does not go below 1), 3 × a + b = 57.50, so a = 15.00 and b = 12.50.
		// Unchecking the second row leaves 3 × 15.00 = 45.00, which the pay price matches.
		click(screen.findViewById(R.id.image_check));
		assertEquals("42.50", total.getText().toString());
		click(first.findViewById(R.id.goods_add_number));
		assertEquals("3", ((TextView) first.findViewById(R.id.goods_count)).getText().toString());
		click(second.findViewById(R.id.goods_minus));
		assertEquals("1", ((TextView) second.findViewById(R.id.goods_count)).getText().toString());
		assertEquals("57.50", total.getText().toString());
		click(second.findViewById(R.id.goods_check));
		assertEquals("45.00", total.getText().toString());
		assertEquals("45.00", ((TextView) screen.findViewById(R.id.tv_pay_price_value)).getText().toString());

		// Moving saves only the still-selected goods, 101, to the server's collects table.
		click(screen.findViewById(R.id.tv_move));
		toastIs("收藏成功");
		assertEquals("101", server.table("collects").getJSONObject(0).getString("goods_id"));

		// Removing deletes the selected line from the server and from the list; the screen reloads
		// to a single row.
		click(screen.findViewById(R.id.tv_remove));
		waitFor(() -> server.table("cart").size() == 1 && list.getChildCount() == 1);
		assertNull(cartLine("101"));

		click(list.getChildAt(0).findViewById(R.id.goods_check));
		click(screen.findViewById(R.id.tv_remove));
		// The cart fragment's root view is the flipper that switches among loading, list and empty
		// views.
		ViewFlipper flipper = (ViewFlipper) screen.getSupportFragmentManager()
				.findFragmentById(R.id.framelayout_content).getView();
		waitFor(() -> emptyViewShown(flipper));
		assertTrue(server.table("cart").isEmpty());
	}
}
