/*
 * Runs checkout and orders end to end: the cart leads to the order confirmation, whose submit
 * stores an order in the server's orders table and opens the result page, from which the user can
 * pay again, keep shopping or view the order. Other tests cover the order lists by status tab, the
 * order detail with logistics, buy-again and pay-now, per-product reviews, and the address rule.
 * Each test starts logged in as user 1 with a stored user name and two cart rows. Afterward the
 * PayTask test answer goes back to null, so a paid answer set in one test never reaches the next.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.evredex.drugshop.HPDSAddShoppingCartActivity;
import com.evredex.drugshop.HPDSAllOrdersActivity;
import com.evredex.drugshop.HPDSLogisticsDetailsActivity;
import com.evredex.drugshop.HPDSOrderConfirmActivity;
import com.evredex.drugshop.HPDSOrderDetailsActivity;
import com.evredex.drugshop.HPDSOrderSubmitResultActivity;
import com.evredex.drugshop.HPDSProductReviewsActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.MainFragmentActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.OrderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** J13–J18: check out, pay, the result page, the order lists, the order detail and product reviews. */
public class OrderJobsTest extends JobTestSupport {

	/**
	 * Both cart rows belong to user 1; the stored user name is the one reviews are sent under.
	 */
	@Before
	public void logInWithCart() {
		logIn("1", "1001");
		context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit().putString("user_name", "测试用户").commit();
		// Two of goods 102 at 12.50 and one of goods 103 at 18.00 give 3 items worth 2 × 12.50 +
		// 18.00 = 43.00, the totals checked in j13.
		server.table("cart").add(cartRow("31", "102", "感冒灵颗粒", "12.50", "2"));
		server.table("cart").add(cartRow("32", "103", "布洛芬缓释胶囊", "18.00", "1"));
	}

	@After
	public void unpaidAgain() {
		PayTask.setAnswerForTest(null);
	}

	@Test
	public void j13_checkOutTheCartAndSubmitCashOnDelivery() throws Exception {
		AddressPrefs.saveAddress(context, address());
		HPDSOrderConfirmActivity confirm = checkout();
		assertEquals("3件", text(confirm, R.id.tv_goods_number));
		assertEquals("￥ 43.00", text(confirm, R.id.tv_total_price_value));
		assertEquals("￥ 0.00", text(confirm, R.id.tv_sale_price_value));
		assertEquals("￥ 10.00", text(confirm, R.id.tv_express_price_value));
		// The amount to pay adds the delivery fee to the goods total: 43.00 + 10.00 - 0.00 =
		// 53.00.
		assertEquals("￥ 53.00", text(confirm, R.id.tv_pay_price_value));
		assertEquals("货到付款", text(confirm, R.id.tv_pay_way));
		assertEquals("测试用户", text(confirm, R.id.tv_name));
		// The confirmation shows one child view per cart row.
		assertEquals(2, ((ViewGroup) confirm.findViewById(R.id.ll_container)).getChildCount());

		// No invoice content: refused on the screen, nothing sent.
		confirm.findViewById(R.id.btn_submit_order).performClick();
		assertEquals("发票内容不能为空", ShadowToast.getTextOfLatestToast());

		// submit fills the invoice content before it submits, so this second submit gets past the
		// check above.
		Intent result = submit(confirm);
		assertEquals(HPDSOrderSubmitResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("0", result.getStringExtra("pay_status"));
		JSONObject order = lastOrder();
		assertEquals("6", order.getString("status"));
		assertEquals("53.00", order.getString("order_amount"));
		assertEquals(2, order.getJSONArray("goods").size());
		// The stored address joins province, city, district and street with no separators, and a
		// successful order empties the cart.
		assertEquals("北京北京市海淀区中关村大街1号", order.getString("address"));
		assertTrue(server.table("cart").isEmpty());
	}

	@Test
	public void j14_alipayOrderPaysFirstThenPaysAgainFromTheResultPage() throws Exception {
		AddressPrefs.saveAddress(context, address());
		HPDSOrderConfirmActivity confirm = checkout();
		// The payment row opens a bottom sheet; its second item is picked.
		confirm.findViewById(R.id.rl_pay).performClick();
		pick(1);
		assertEquals("支付宝", text(confirm, R.id.tv_pay_way));

		// The stand-in answers unpaid: the result page opens as failed.
		Intent result = submit(confirm);
		// The order is stored even though payment failed; the result Intent and the stored order
		// then carry other status values than in the cash-on-delivery case.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("2", result.getStringExtra("pay_status"));
		assertEquals("1", lastOrder().getString("status"));

		HPDSOrderSubmitResultActivity page = open(HPDSOrderSubmitResultActivity.class, result);
		assertEquals("订单支付失败！", text(page, R.id.tv_submit_ok_tip_one));
		assertEquals("再次支付", text(page, R.id.btn_then_go_to));
		// The answer is set before the retry click, so only this second payment gets it; the page
		// toasts success and finishes.
		PayTask.setAnswerForTest("9000");
		page.findViewById(R.id.btn_then_go_to).performClick();
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page.isFinishing());
	}

	@Test
	public void j15_resultPageShowsTheOrderAndLeadsOn() throws Exception {
		AddressPrefs.saveAddress(context, address());
		Intent result = submit(checkout());
		HPDSOrderSubmitResultActivity page = open(HPDSOrderSubmitResultActivity.class, result);
		// Orders are appended, so the last row is the one this submit created.
		String orderSn = lastOrder().getString("order_sn");
		assertEquals("订单号：" + orderSn, text(page, R.id.tv_submit_ok_order_sn));
		assertEquals("下单时间：" + lastOrder().getString("add_time"), text(page, R.id.tv_submit_ok_order_time));
		assertEquals("订单提交成功！", text(page, R.id.tv_submit_ok_tip_one));
		assertTrue(((MyGallery) page.findViewById(R.id.gallery)).getAdapter().getCount() > 0);
		ListView questions = (ListView) page.findViewById(R.id.listview_question);
		assertTrue(rows(questions) > 0);
		// The more link is looked up inside the question list's own views.
		questions.findViewById(R.id.rel_more_related_problems).performClick();
		assertEquals("感冒", next(page).getStringExtra("keyword"));

		page.findViewById(R.id.btn_then_go_to).performClick();
		Intent main = next(page);
		assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
		// The continue-shopping button asks the main screen for tab 2.
		assertEquals(2, main.getIntExtra("whichtab", 0));
		page.findViewById(R.id.btn_order_details).performClick();
		assertEquals(orderSn, next(page).getStringExtra("order_sn"));
	}

	@Test
	public void j16_ordersByStatus() throws Exception {
		// Tab 0 holds the one waiting order; the pager is then switched so that tab 2's fragment
		// exists and loads.
		HPDSAllOrdersActivity orders = open(HPDSAllOrdersActivity.class, new Intent());
		ListView waiting = orderList(orders, 0);
		assertEquals(1, rows(waiting));
		((MyViewPager) orders.findViewById(R.id.tab_pager)).setCurrentItem(2);
		ListView shipped = orderList(orders, 2);
		assertEquals(2, rows(shipped));
		// Row 0 is the newest shipped order, and row 1 holds the 3-item, 53.00 order.
		View newest = row(shipped, 0);
		assertEquals("订单号：20150314000004", text(newest, R.id.tv_order_sn));
		assertEquals("已发货", text(newest, R.id.tv_shipping_status));
		assertEquals("￥53.00", text(row(shipped, 1), R.id.tv_order_amount));
		assertEquals("共3件", text(row(shipped, 1), R.id.tv_goods_number));

		newest.findViewById(R.id.lay_item).performClick();
		Intent detail = next(orders);
		assertEquals(HPDSOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("20150314000004", detail.getStringExtra("order_sn"));
	}

	/** J16: a list the system recreates, as on rotation, still asks for its own orders. */
	@Test
	public void theOrderListIsLoadedAgainWhenTheScreenIsRecreated() throws Exception {
		// setup runs the activity through create, start and resume, so its pager fragments are
		// added before orderList looks them up.
		ActivityController<HPDSAllOrdersActivity> orders = Robolectric.buildActivity(HPDSAllOrdersActivity.class,
				new Intent(context, HPDSAllOrdersActivity.class)).setup();
		orderList(orders.get(), 0);
		// After recreate, orders.get() is a new activity whose fragments the fragment manager
		// rebuilds; orderList's wait on rows passes only if the rebuilt list loads its orders
		// again.
		orders.recreate();
		assertEquals(1, rows(orderList(orders.get(), 0)));
	}

	@Test
	public void j17_orderDetailShowsTheOrderAndItsLogistics() throws Exception {
		HPDSOrderDetailsActivity detail = detail("20150312000001");
		assertEquals("20150312000001", text(detail, R.id.tv_order_sn));
		assertEquals(2, rows((ListView) detail.findViewById(R.id.listview)));
		assertEquals("3", text(detail, R.id.tv_goods_num));
		assertEquals("￥53.00", text(detail, R.id.tv_amount_payable));
		assertEquals("支付宝", text(detail, R.id.tv_the_mode_of_payment));
		assertEquals("已发货", text(detail, R.id.tv_order_status));
		assertEquals("测试用户", text(detail, R.id.tv_user_name));
		// For this shipped order both the pay-now and buy-again buttons are hidden; isShown also
		// checks every parent.
		assertFalse(detail.findViewById(R.id.btn_immediate_payment).isShown());
		assertFalse(detail.findViewById(R.id.btn_buy_again).isShown());

		detail.findViewById(R.id.btn_view_of_logistics).performClick();
		HPDSLogisticsDetailsActivity logistics = open(HPDSLogisticsDetailsActivity.class, next(detail));
		assertEquals("快递公司：顺丰速运", text(logistics, R.id.tv_logistics_company));
		assertEquals("快递单号：SF1000000001", text(logistics, R.id.tv_express_no));
		assertEquals(3, rows((ListView) logistics.findViewById(R.id.listview)));
	}

	@Test
	public void j17_buyAgainPutsTheOrdersGoodsInTheCart() throws Exception {
		// The cart is emptied first, so the two rows waited for can only come from the order's
		// goods.
		server.table("cart").clear();
		HPDSOrderDetailsActivity detail = detail("20150305000002");
		assertTrue(detail.findViewById(R.id.btn_buy_again).isShown());
		detail.findViewById(R.id.btn_buy_again).performClick();
		waitFor(() -> server.table("cart").size() == 2);
		Map<String, String> numbers = new HashMap<String, String>();
		// Rows are keyed by goods_id, so their order in the table does not matter.
		for (Object row : server.table("cart"))
			numbers.put(((JSONObject) row).getString("goods_id"), ((JSONObject) row).getString("goods_number"));
		assertEquals("2", numbers.get("102"));
		assertEquals("1", numbers.get("113"));
	}

	@Test
	public void j17_payNowAsksAlipayAndLeavesUnpaid() throws Exception {
		HPDSOrderDetailsActivity detail = detail("20150315000005");
		assertTrue(detail.findViewById(R.id.btn_immediate_payment).isShown());
		detail.findViewById(R.id.btn_immediate_payment).performClick();
		// With no payment answer set, pay-now toasts failure, finishes the detail screen and
		// leaves the order's status unchanged.
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.isFinishing());
		assertEquals("1", order("20150315000005").getString("status"));
	}

	@Test
	public void j18_reviewEachProductOfAnOrder() throws Exception {
		HPDSOrderDetailsActivity detail = detail("20150305000002");
		detail.findViewById(R.id.btn_comment).performClick();
		HPDSProductReviewsActivity reviews = open(HPDSProductReviewsActivity.class, next(detail));
		ListView list = (ListView) reviews.findViewById(R.id.listview);
		assertEquals(2, rows(list));

		View first = row(list, 0);
		((RatingBar) first.findViewById(R.id.img_star)).setRating(5);
		first.findViewById(R.id.btn_subit).performClick();
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		review(first, "冲一包就见效");
		// The first review alone changes the order's status; the second changes it again at the
		// end.
		assertEquals("3", order("20150305000002").getString("status"));
		View second = row(list, 1);
		((RatingBar) second.findViewById(R.id.img_star)).setRating(4);
		review(second, "味道还可以");

		// The first of the two reviews just sent is second from the end of the comments table.
		JSONObject comment = (JSONObject) server.table("comments").get(server.table("comments").size() - 2);
		assertEquals("102", comment.getString("goods_id"));
		assertEquals("5", comment.getString("rank"));
		assertEquals("测试用户", comment.getString("user_name"));
		assertEquals("冲一包就见效", comment.getString("content"));
		assertEquals("4", ((JSONObject) server.table("comments").get(server.table("comments").size() - 1)).getString("rank"));
		assertEquals("4", order("20150305000002").getString("status"));
	}

	/** J18: a row's submit sends the stars of that row, though another row was rated after it. */
	@Test
	public void j18_aReviewSendsTheStarsOfItsOwnRow() throws Exception {
		HPDSOrderDetailsActivity detail = detail("20150305000002");
		detail.findViewById(R.id.btn_comment).performClick();
		HPDSProductReviewsActivity reviews = open(HPDSProductReviewsActivity.class, next(detail));
		ListView list = (ListView) reviews.findViewById(R.id.listview);
		// Each row from row() is a separate inflated view; the second row's stars are set after
		// the first's and before its submit.
		View first = row(list, 0);
		((RatingBar) first.findViewById(R.id.img_star)).setRating(5);
		((RatingBar) row(list, 1).findViewById(R.id.img_star)).setRating(2);
		review(first, "冲一包就见效");
		JSONObject comment = (JSONObject) server.table("comments").get(server.table("comments").size() - 1);
		assertEquals("102", comment.getString("goods_id"));
		assertEquals("5", comment.getString("rank"));
	}

	// Rules and error paths.

	@Test
	public void submitNeedsAnAddressChosenFromTheAddressList() throws Exception {
		// No address was saved, so the confirmation shows the address picker instead of an
		// address.
		HPDSOrderConfirmActivity confirm = checkout();
		assertTrue(confirm.findViewById(R.id.rl_select_address).isShown());
		((EditText) confirm.findViewById(R.id.edit_invoice_content)).setText("药品");
		int orders = server.table("orders").size();
		confirm.findViewById(R.id.btn_submit_order).performClick();
		// The test waits until the latest dialog is dismissed, then checks that no order was added
		// and no screen was started.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(orders, server.table("orders").size());
		assertNull(next(confirm));

		// The address list (opened for result) hands back the chosen address.
		confirm.findViewById(R.id.rl_select_address).performClick();
		Intent pick = next(confirm);
		assertEquals("1", pick.getStringExtra("type"));
		// receiveResult finds the request code pick was started with, so pick must be the very
		// Intent confirm started; 100 is passed as the result code.
		shadowOf(confirm).receiveResult(pick, 100, new Intent().putExtra("map", address()));
		assertEquals("测试用户", text(confirm, R.id.tv_name));
		assertEquals("0", submit(confirm).getStringExtra("pay_status"));
		// The stored order takes its address_id from the map handed back.
		assertEquals("1", lastOrder().getString("address_id"));
	}

	// Helpers.

	/** The cart screen, all rows ticked, its submit: the order confirmation it opens. */
	private HPDSOrderConfirmActivity checkout() throws Exception {
		HPDSAddShoppingCartActivity cart = open(HPDSAddShoppingCartActivity.class, new Intent());
		// The cart loads its rows after opening, so the check box is used only once it is shown.
		waitFor(() -> cart.findViewById(R.id.image_check) != null && cart.findViewById(R.id.image_check).isShown());
		((CheckBox) cart.findViewById(R.id.image_check)).setChecked(true);
		cart.findViewById(R.id.tv_submit).performClick();
		// peekNextStartedActivity only looks, so next(cart) can still take the same Intent
		// afterwards.
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		return open(HPDSOrderConfirmActivity.class, next(cart));
	}

	/** Fills the invoice content, submits and returns the result page's Intent. */
	private Intent submit(HPDSOrderConfirmActivity confirm) throws Exception {
		((EditText) confirm.findViewById(R.id.edit_invoice_content)).setText("药品");
		confirm.findViewById(R.id.btn_submit_order).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		return next(confirm);
	}

	/** Picks an item of the bottom sheet just shown. */
	private static void pick(int position) {
		// getChildAt counts from the first visible row, so the item must be laid out and the list
		// not scrolled for the child index to equal position.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.department_listview);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private HPDSOrderDetailsActivity detail(String orderSn) throws Exception {
		HPDSOrderDetailsActivity detail = open(HPDSOrderDetailsActivity.class, new Intent().putExtra("order_sn", orderSn));
		// A non-empty status text is the sign that the order has loaded.
		waitFor(() -> detail.findViewById(R.id.tv_order_status) != null
				&& ((TextView) detail.findViewById(R.id.tv_order_status)).length() > 0);
		return detail;
	}

	private ListView orderList(FragmentActivity activity, int tab) throws Exception {
		// The tag is the one FragmentPagerAdapter gives each page, built from the pager id and the
		// page index.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag(tab)) != null);
		OrderListFragment fragment = (OrderListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag(tab));
		// The wait only passes once the list shows a row, so a tab with no orders would never pass
		// it.
		waitFor(() -> rows(fragment.listView) > 0);
		return fragment.listView;
	}

	private static String tag(int tab) {
		return "android:switcher:" + R.id.tab_pager + ":" + tab;
	}

	private void review(View row, String content) throws Exception {
		((EditText) row.findViewById(R.id.edt_content)).setText(content);
		// Resetting toasts first stops an earlier success toast from ending the wait before this
		// submit is answered.
		ShadowToast.reset();
		row.findViewById(R.id.btn_subit).performClick();
		waitFor(() -> "提交评论成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The rows of a list (without its header and footer views). */
	private static int rows(ListView list) {
		Adapter adapter = list.getAdapter();
		// A null adapter counts as 0 rows; otherwise header and footer views are subtracted from
		// the adapter's count.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int position) {
		// The ListView's adapter includes header views, so the data position is shifted past them;
		// the view is freshly inflated and not attached.
		int at = position + list.getHeaderViewsCount();
		return list.getAdapter().getView(at, null, list);
	}

	private JSONObject lastOrder() {
		// On an empty orders table, get(-1) throws rather than returning null.
		return (JSONObject) server.table("orders").get(server.table("orders").size() - 1);
	}

	private JSONObject order(String orderSn) {
		// Returns the first order with that serial number, or null when none has it.
		for (Object row : server.table("orders"))
			if (orderSn.equals(((JSONObject) row).getString("order_sn")))
				return (JSONObject) row;
		return null;
	}

	private static JSONObject cartRow(String cartId, String goodsId, String name, String price, String number) {
		// Market price equals shop price. The row belongs to user 1, and the thumbnail URL is
		// built from the goods id.
		JSONObject row = new JSONObject(true);
		row.put("cart_id", cartId);
		row.put("goods_id", goodsId);
		row.put("goods_name", name);
		row.put("product_size", "盒");
		row.put("shop_price", price);
		row.put("market_price", price);
		row.put("goods_thumb", "http://img.drugshop.example/goods/" + goodsId + ".jpg");
		row.put("goods_number", number);
		row.put("user_id", "1");
		return row;
	}

	/** The seed user's address as the address list hands it over. */
	private static HashMap<String, Object> address() {
		// A HashMap is Serializable, so it can travel as the "map" extra of a result Intent.
		HashMap<String, Object> address = new HashMap<String, Object>();
		address.put("address_id", "1");
		address.put("consignee", "测试用户");
		address.put("mobile", "13800138000");
		address.put("province_value", "北京");
		address.put("city_value", "北京市");
		address.put("district_value", "海淀区");
		address.put("address", "中关村大街1号");
		return address;
	}

	/** J15: 再去逛逛 reaches the running tab screen (singleTask), which shows the tab asked for. */
	@Test
	public void goOnShoppingShowsTheAskedTabOfTheRunningTabScreen() throws Exception {
		// The tab screen is already running before the checkout; newIntent hands it the Intent
		// directly, and the launch-mode check ties that delivery to the manifest.
		ActivityController<MainFragmentActivity> tabs = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		AddressPrefs.saveAddress(context, address());
		HPDSOrderSubmitResultActivity page = open(HPDSOrderSubmitResultActivity.class, submit(checkout()));
		page.findViewById(R.id.btn_then_go_to).performClick();
		Intent main = next(page);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.getPackageManager().resolveActivity(main, 0).activityInfo.launchMode);
		tabs.newIntent(main);
		assertEquals(2, tabs.get().getTabHost().getCurrentTab());
	}

	/** J16: going from 待付款 to 已发货 keeps the pager's pages: the shipped list is on screen. */
	@Test
	public void theShippedListIsShownAfterLeavingTheFirstTab() throws Exception {
		// The first tab's list must load before the pager switches.
		HPDSAllOrdersActivity orders = open(HPDSAllOrdersActivity.class, new Intent());
		orderList(orders, 0);
		((MyViewPager) orders.findViewById(R.id.tab_pager)).setCurrentItem(2, false); // no scroll animation: it does not run here
		// isShown is true only if the list and all of its parents are visible.
		assertTrue(orderList(orders, 2).isShown());
	}
}
