/*
 * Checks the points, exchange, coupon and collection screens against the server tables that
 * JobTestSupport exposes as server.table(...). Each test logs in with logIn, opens screens with
 * open, follows the intent that next() returns, and uses waitFor to poll until asynchronous
 * replies have filled a list or shown a toast. The list helpers pageList, rows, tapRow and listOf
 * come from ArticleJobsTest, and results are checked both on screen and in the server's tables.
 */
package com.evredex.drugshop.jobs;

import static com.evredex.drugshop.jobs.ArticleJobsTest.pageList;
import static com.evredex.drugshop.jobs.ArticleJobsTest.rows;
import static com.evredex.drugshop.jobs.ArticleJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSChangeRecordsActivity;
import com.evredex.drugshop.HPDSCouponActivity;
import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.HPDSExchangeMembersOfIntegralActivity;
import com.evredex.drugshop.HPDSIntegralActivity;
import com.evredex.drugshop.HPDSLoadingWapActivity;
import com.evredex.drugshop.HPDSMyCollectionActivity;
import com.evredex.drugshop.HPDSMyHomeActivity;
import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CouponAdapter;
import com.evredex.drugshop.component.MyViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J56–J59: points and their exchange, coupons by state, and my collections. */
public class PointsJobsTest extends JobTestSupport {

	/**
	 * The member page and the question page are filled by separate requests, so waitFor polls
	 * until both have rows.
	 */
	@Test
	public void j56PointsTabsShowBalancesAndHistoryAndLinkToRulesAndExchange() throws Exception {
		logIn("1", "1001");
		HPDSIntegralActivity points = open(HPDSIntegralActivity.class, new Intent());
		ListView member = pageList(points, 0);
		ListView question = pageList(points, 1);
		waitFor(() -> rows(member) > 0 && rows(question) > 0);
		// This is position 1 of the raw adapter, header views included; that view carries the
		// tv_integral balance.
		View header = member.getAdapter().getView(1, null, member);
		assertEquals("1200", ((TextView) header.findViewById(R.id.tv_integral)).getText().toString());
		assertEquals(Arrays.asList("购物获得积分", "注册赠送积分"),
				Arrays.asList(text(member, 0, R.id.tv_info), text(member, 1, R.id.tv_info)));
		assertEquals(2, rows(question));
		assertEquals("回答被采纳", text(question, 0, R.id.tv_info));

		// The rules link starts the web page screen; opening it with that intent lets the test
		// read the URL its WebView loaded.
		header.findViewById(R.id.tv_more_integral).performClick();
		Intent rules = next(points);
		assertEquals(HPDSLoadingWapActivity.class.getName(), rules.getComponent().getClassName());
		HPDSLoadingWapActivity page = open(HPDSLoadingWapActivity.class, rules);
		assertEquals("http://m.pharmacy.example/app/appJifen.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The exchange button sits in the view two positions from the end of the raw adapter.
		View footer = member.getAdapter().getView(member.getCount() - 2, null, member);
		footer.findViewById(R.id.btn_exchange_members_of_integral).performClick();
		assertEquals(HPDSExchangeMembersOfIntegralActivity.class.getName(), next(points).getComponent().getClassName());
	}

	@Test
	public void j57ExchangeMovesQuestionPointsAndIsLogged() throws Exception {
		logIn("1", "1001");
		HPDSExchangeMembersOfIntegralActivity exchange = open(HPDSExchangeMembersOfIntegralActivity.class, new Intent());
		// The balance views only appear after the screen's reply arrives, so the test polls until
		// they exist.
		waitFor(() -> exchange.findViewById(R.id.tv_credit1) != null);
		assertEquals("1200", ((TextView) exchange.findViewById(R.id.tv_total_integral)).getText().toString());
		assertEquals("300", ((TextView) exchange.findViewById(R.id.tv_credit1)).getText().toString());
		EditText amount = exchange.findViewById(R.id.edt_points);
		// 500 is more than the 300 question points, so the server refuses it and the balances stay
		// unchanged.
		amount.setText("500");
		exchange.findViewById(R.id.btn_points).performClick();
		waitFor(() -> "兑换失败！".equals(ShadowToast.getTextOfLatestToast()));
		// 120 of the 300 succeeds: the total becomes 1200 + 120 = 1320 and the question points
		// become 300 - 120 = 180. user() then reads both values from the users table.
		amount.setText("120");
		exchange.findViewById(R.id.btn_points).performClick();
		// A successful exchange closes the screen, which is why isFinishing ends the wait.
		waitFor(exchange::isFinishing);
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1320", "180"), Arrays.asList(
				user("total_integral"), user("credit1")));

		// A new screen loads the balance again and must show 180.
		HPDSExchangeMembersOfIntegralActivity again = open(HPDSExchangeMembersOfIntegralActivity.class, new Intent());
		waitFor(() -> again.findViewById(R.id.tv_credit1) != null);
		assertEquals("180", ((TextView) again.findViewById(R.id.tv_credit1)).getText().toString());
		again.findViewById(R.id.rel_change_records).performClick();
		HPDSChangeRecordsActivity records = open(HPDSChangeRecordsActivity.class, next(again));
		ListView log = ArticleJobsTest.listOf(records, R.id.framelayout_content);
		waitFor(() -> rows(log) > 0);
		// The refused 500 leaves no record, so only the 120 exchange is logged.
		assertEquals(1, rows(log));
		assertTrue(text(log, 0, R.id.tv_info).contains("180"));
		assertTrue(text(log, 0, R.id.tv_integral).contains("120"));
	}

	@Test
	public void j58CouponRowOpensCouponsOfTheLoggedInMemberByState() throws Exception {
		logIn("1", "1001");
		// commit() writes these profile values synchronously, before the home screen reads the
		// preferences.
		context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit()
				.putString("sex", "2").putString("total_integral", "1200").commit();
		HPDSMyHomeActivity my = open(HPDSMyHomeActivity.class, new Intent());
		my.findViewById(R.id.rel_coupon).performClick();
		HPDSCouponActivity coupons = open(HPDSCouponActivity.class, next(my));
		// The first two tabs load on their own. The third tab is read only after the pager moves
		// to it and the queued main-thread work has run.
		CouponAdapter unused = coupons(pageList(coupons, 0));
		CouponAdapter used = coupons(pageList(coupons, 1));
		// loaded() is polled because getItemData throws until the reply has been stored.
		waitFor(() -> loaded(unused) && loaded(used));
		assertEquals(Arrays.asList("满100减10元", "满50减5元"),
				Arrays.asList(unused.getItemData(0).get("name"), unused.getItemData(1).get("name")));
		assertEquals("满200减30元", used.getItemData(0).get("name"));
		((MyViewPager) coupons.findViewById(R.id.tab_pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView expiredList = pageList(coupons, 2);
		CouponAdapter expired = coupons(expiredList);
		waitFor(() -> loaded(expired));
		assertEquals("新人券", expired.getItemData(0).get("name"));

		// Raw adapter position 1, header views included; its about link must start the web page
		// screen with the rules address in the "url" extra.
		expiredList.getAdapter().getView(1, null, expiredList).findViewById(R.id.lay_coupon_about).performClick();
		Intent rules = next(coupons);
		assertEquals(HPDSLoadingWapActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("http://m.shop.example/app/appSale.html", rules.getStringExtra("url"));
	}

	@Test
	public void j59CollectionsListWhatWasCollectedAndAddToCart() throws Exception {
		logIn("1", "1001");
		// Each goods item is collected through its details screen. ShadowToast.reset() clears the
		// toast count so the next iteration waits for its own toast.
		for (String goodsId : new String[] {"101", "103"}) {
			HPDSDrugDetailsActivity drug = open(HPDSDrugDetailsActivity.class, new Intent().putExtra("goods_id", goodsId));
			waitFor(() -> drug.findViewById(R.id.img_collections) != null);
			drug.findViewById(R.id.img_collections).performClick();
			// After the first item the collects table is already non-empty, so for the second item
			// only the new toast signals that the request is done.
			waitFor(() -> server.table("collects").size() > 0 && ShadowToast.shownToastCount() > 0);
			ShadowToast.reset();
		}
		// Both articles are collected the same way, but the list screen later shows one on the
		// encyclopedia page and one on the third page.
		for (String aid : new String[] {"501", "506"}) {
			HPDSThisPaperDetailsActivity paper = open(HPDSThisPaperDetailsActivity.class, new Intent().putExtra("id", aid));
			paper.findViewById(R.id.lay_add_stow).performClick();
			waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}

		HPDSMyCollectionActivity mine = open(HPDSMyCollectionActivity.class, new Intent());
		ListView products = pageList(mine, 0);
		ListView encyclopedia = pageList(mine, 1);
		waitFor(() -> rows(products) > 0 && rows(encyclopedia) > 0);
		assertEquals(2, rows(products));
		// Row 1 is goods 101, the first one collected, which matches the cart and tap checks
		// below.
		assertEquals("板蓝根颗粒", text(products, 1, R.id.tv_goods_name));
		assertEquals(1, rows(encyclopedia));
		assertEquals("感冒了该不该吃抗生素", text(encyclopedia, 0, R.id.tv_title));
		((MyViewPager) mine.findViewById(R.id.tab_pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView shares = pageList(mine, 2);
		waitFor(() -> rows(shares) > 0);
		assertEquals(1, rows(shares));
		assertEquals("糖尿病饮食一周食谱", text(shares, 0, R.id.tv_title));

		((HeaderViewListAdapter) products.getAdapter()).getWrappedAdapter().getView(1, null, products)
				.findViewById(R.id.iv_add_cart).performClick();
		// That view came from the wrapped adapter, whose positions skip header views, so its
		// position 1 is the same row as index 1 for text() and tapRow().
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("添加到购物车成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("101", server.table("cart").getJSONObject(0).getString("goods_id"));
		tapRow(products, 1);
		assertEquals("101", next(mine).getStringExtra("goods_id"));
		((HeaderViewListAdapter) encyclopedia.getAdapter()).getWrappedAdapter().getView(0, null, encyclopedia)
				.findViewById(R.id.rel_one).performClick();
		assertEquals("501", next(mine).getStringExtra("id"));
	}

	/**
	 * ListView wraps its adapter in HeaderViewListAdapter only when it has header or footer views,
	 * so this cast needs one of them on the list.
	 */
	private static CouponAdapter coupons(ListView list) {
		return (CouponAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Whether the coupon list has its reply: its rows are kept only once one came. */
	private static boolean loaded(CouponAdapter adapter) {
		// A NullPointerException means no data list is stored yet, and IndexOutOfBoundsException
		// means the list is empty. Either way the tab counts as not loaded, so an empty reply also
		// reads as not loaded.
		try {
			adapter.getItemData(0);
			return true;
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			return false;
		}
	}

	@Test
	public void guestCouponRowAsksForLoginAndAnEmptyExchangeIsNotSent() throws Exception {
		// No logIn has run yet, so the coupon row must send the guest to the login screen.
		HPDSMyHomeActivity my = open(HPDSMyHomeActivity.class, new Intent());
		my.findViewById(R.id.rel_coupon).performClick();
		assertEquals(HYDSLoginActivity.class.getName(), next(my).getComponent().getClassName());

		logIn("1", "1001");
		HPDSExchangeMembersOfIntegralActivity exchange = open(HPDSExchangeMembersOfIntegralActivity.class, new Intent());
		waitFor(() -> exchange.findViewById(R.id.btn_points) != null);
		// With an empty amount, the screen shows the toast and no row is written to exchange_log,
		// so no request is sent.
		exchange.findViewById(R.id.btn_points).performClick();
		assertEquals("输入的问答积分不能为空有！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("exchange_log").size());
	}

	/** J57: points past what a number holds are refused with a toast and not sent. */
	@Test
	public void tooManyPointsAreRefusedAndNotSent() throws Exception {
		logIn("1", "1001");
		HPDSExchangeMembersOfIntegralActivity exchange = open(HPDSExchangeMembersOfIntegralActivity.class, new Intent());
		waitFor(() -> exchange.findViewById(R.id.btn_points) != null);
		((EditText) exchange.findViewById(R.id.edt_points)).setText("3000000000");
		// 3000000000 is above Integer.MAX_VALUE (2147483647). The screen must report a format
		// error and write nothing to exchange_log.
		exchange.findViewById(R.id.btn_points).performClick();
		assertEquals("输入的问答积分格式不正确！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("exchange_log").size());
	}

	/**
	 * Returns the field of the first users row whose user_id is "1", and fails the test if there
	 * is no such row.
	 */
	private String user(String key) {
		for (int i = 0; i < server.table("users").size(); i++)
			if ("1".equals(server.table("users").getJSONObject(i).getString("user_id")))
				return server.table("users").getJSONObject(i).getString(key);
		throw new AssertionError("no user 1");
	}

	/** J58: a coupon tab has a row per coupon, with its name, value and validity. */
	@Test
	public void couponRowsShowEachCouponOfTheTab() throws Exception {
		logIn("1", "1001");
		ListView unused = pageList(open(HPDSCouponActivity.class, new Intent()), 0);
		waitFor(() -> rows(unused) > 0);
		assertEquals(2, rows(unused));
		// Row 1 of the unused tab must show the coupon's name, its amount with the currency sign,
		// and its expiry line.
		assertEquals(Arrays.asList("满50减5元", "￥5", "有效期至：2030-06-30"), Arrays.asList(text(unused, 1, R.id.tv_coupon_name),
				text(unused, 1, R.id.tv_coupon_money), text(unused, 1, R.id.tv_coupon_time)));
	}

	/** J59: the next user logged in on the device sees their own collections, not the cached ones. */
	@Test
	public void theNextUserSeesTheirOwnCollections() throws Exception {
		// Seeds one collected product per user directly into the server table, without the UI.
		server.table("collects").add(new JSONObject().fluentPut("user_id", "1").fluentPut("goods_id", "101"));
		server.table("collects").add(new JSONObject().fluentPut("user_id", "2").fluentPut("goods_id", "103"));
		// Both users log in on the same device in turn. If the second user saw user 1's cached
		// list, the first row would show the wrong product.
		for (String[] user : new String[][] {{"1", "1001", "板蓝根颗粒"}, {"2", "1002", "布洛芬缓释胶囊"}}) {
			logIn(user[0], user[1]);
			ListView products = pageList(open(HPDSMyCollectionActivity.class, new Intent()), 0);
			waitFor(() -> rows(products) > 0);
			assertEquals(user[2], text(products, 0, R.id.tv_goods_name));
		}
	}
}
