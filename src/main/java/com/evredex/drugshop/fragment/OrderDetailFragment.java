/*
 * Shows one order's details, fetched by order number, and offers the actions that fit the order's
 * state. createRequest builds the fetch, and createStatusView inflates the content view or the
 * loading, offline and empty views. onContentReady receives the reply, fills the views and picks
 * the visible action row from the order status. The loaded order is kept in orderInfo and
 * shippingInfo, which OrderDetailClickListener and the pay and cart callbacks read; payment runs
 * submitPayment, then PayCallback, then payHandler, and buy-again runs buyAgain, then
 * CartAddCallback.
 */
package com.evredex.drugshop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.OrderGoodsAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;
import java.util.Map;

public class OrderDetailFragment extends BaseStatusFragment {
	private OrderGoodsAdapter goodsAdapter;
	private ListView goodsList;
	private TextView orderSnText, goodsNumText, totalAmountText, payableText, paymentModeText, orderStatusText, userNameText, userMobileText, userAddressText;
	private Button payButton, buyAgainButton, commentButton, confirmReceiptButton, logisticsButton, medicationGuideButton;
	private RelativeLayout payRow, shippedRow, completedRow, canceledRow, contentLayout;

	/**
	 * Set by newInstance, and after recreation by onCreate from the arguments; createRequest sends
	 * it as order_sn.
	 */
	private String orderSn = null;
	/**
	 * Package-private so the click listener and callbacks can read them. Both stay null until
	 * onContentReady has run with an "info" map, and shippingInfo is the "shipping" entry inside
	 * orderInfo.
	 */
	Map<String, Object> orderInfo = null, shippingInfo = null;
	private List<Map<String, Object>> subOrders = null;

	private Dialog dialog;
	private LoadingDialog progressDialog;

	/**
	 * The order number goes both into the field and into the arguments bundle, because the
	 * framework restores arguments, not fields, when it recreates the fragment.
	 */
	public static Fragment newInstance(final String orderSn) {

		OrderDetailFragment f = new OrderDetailFragment();
		f.orderSn = orderSn;
		Bundle args = new Bundle();
		args.putString("order_sn", orderSn);
		f.setArguments(args);

		return f;
	}



	@Override
	public void onCreate(final Bundle state) {

		// Read before super.onCreate, which builds the request from orderSn.
		if (getArguments() != null) {
			orderSn = getArguments().getString("order_sn");
		}
		super.onCreate(state);
		goodsAdapter = new OrderGoodsAdapter(getActivity());
	}



	@Override
	public void onResume() {

		// loadData is called on every resume, not only the first, so coming back from a launched
		// activity triggers it again.
		super.onResume();
		loadData();
	}

	/**
	 * A single listener serves every button and dispatches on view id.
	 */
	private View.OnClickListener clickListener = new OrderDetailClickListener(this);

	/**
	 * PayCallback passes this handler to AlipayPayment, and PayResultHandler turns message 1 into
	 * a result toast and closes the activity.
	 */
	Handler payHandler = new PayResultHandler(this);



	@Override
	protected View createStatusView(final LoadStatus status) {

		View lyt = null;

		switch (status) {
			case STATUS_CONTENTOK:
				// The order-number header and the totals-and-address footer sit inside the list;
				// every view field is assigned here so that onContentReady can fill it.
				lyt = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_order_details, null);
				goodsList = (ListView)lyt.findViewById(R.id.listview);
				goodsList.setDivider(null);
				View orderSnView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_order_details_header, null);
				orderSnText = (TextView)orderSnView.findViewById(R.id.tv_order_sn);
				goodsList.addHeaderView(orderSnView);
				goodsList.setAdapter(goodsAdapter);
				View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_order_details_footview, null);
				goodsNumText = (TextView)footer.findViewById(R.id.tv_goods_num);
				totalAmountText = (TextView)footer.findViewById(R.id.tv_tv_total_amount);
				payableText = (TextView)footer.findViewById(R.id.tv_amount_payable);
				paymentModeText = (TextView)footer.findViewById(R.id.tv_the_mode_of_payment);
				orderStatusText = (TextView)footer.findViewById(R.id.tv_order_status);
				userNameText = (TextView)footer.findViewById(R.id.tv_user_name);
				userMobileText = (TextView)footer.findViewById(R.id.tv_user_mobile);
				userAddressText = (TextView)footer.findViewById(R.id.tv_user_address);
				goodsList.addFooterView(footer);
				payRow = (RelativeLayout)lyt.findViewById(R.id.rel_immediate_payment);
				payButton = (Button)lyt.findViewById(R.id.btn_immediate_payment);
				payButton.setOnClickListener(clickListener);
				commentButton = (Button)lyt.findViewById(R.id.btn_comment);
				commentButton.setOnClickListener(clickListener);
				buyAgainButton = (Button)lyt.findViewById(R.id.btn_buy_again);
				buyAgainButton.setOnClickListener(clickListener);

				shippedRow = (RelativeLayout)lyt.findViewById(R.id.rel_shipped);
				logisticsButton = (Button)lyt.findViewById(R.id.btn_view_of_logistics);
				confirmReceiptButton = (Button)lyt.findViewById(R.id.btn_confirm_receipt);
				logisticsButton.setOnClickListener(clickListener);
				confirmReceiptButton.setOnClickListener(clickListener);

				completedRow = (RelativeLayout)lyt.findViewById(R.id.rel_completed_orders);
				medicationGuideButton = (Button)lyt.findViewById(R.id.btn_medication_guide);
				medicationGuideButton.setOnClickListener(clickListener);

				canceledRow = (RelativeLayout)lyt.findViewById(R.id.rel_has_been_canceled);
				contentLayout = (RelativeLayout)lyt.findViewById(R.id.rel_view);
				break;
			case STATUS_WAITANSWER:
				lyt = new LoadingView(getActivity());
				break;
			case STATUS_NONETWORK:
				lyt = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
				break;
			case STATUS_NODATA:
				lyt = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
				break;
		}

		// Null for any status without a case.
		return lyt;
	}

	/**
	 * The request carries only the method name and tag. The progress dialog shown here is
	 * dismissed by PayCallback, which then starts the payment using orderInfo.
	 */
	final void submitPayment() {

		final String tag = getClass().getSimpleName();
		final RequestParams params = new RequestParams("evredex.member.alipay", tag);

		final ApiRequest request = new ApiRequest(getActivity(), params);
		final ResponseHandler handler = new ResponseHandler(getActivity(), request, new PayCallback(this));
		handler.execute();
		showProgressDialog();
	}

	/**
	 * Re-adds every goods line of the order to the cart in one request. Goods ids and quantities
	 * are joined by commas in the same suborder order, so their positions pair up: ids 7, 8, 9
	 * with numbers 1, 2, 1 give "7,8,9" and "1,2,1", and one line gives no comma. The map must
	 * contain a "suborder" list; an empty list sends empty strings.
	 */
	final void buyAgain(Map<String, Object> orderInfo) {

		List<Map<String, Object>> orderBoList = (List<Map<String, Object>>)orderInfo.get("suborder");
		int orderBoSize = orderBoList.size();
		StringBuffer orderSb = new StringBuffer("");
		for (int i = 0; i < orderBoSize; i++) {
			orderSb.append(orderBoList.get(i).get("goods_id") + "");
			if (orderBoSize != 1) {
				if (i + 1 < orderBoSize) {
					orderSb.append(",");
				}
			}
		}

		StringBuffer orderNumSb = new StringBuffer("");
		int orderBoNumSize = orderBoList.size();
		for (int i = 0; i < orderBoNumSize; i++) {
			orderNumSb.append(orderBoList.get(i).get("goods_number") + "");
			if (orderBoNumSize != 1) {
				if (i + 1 < orderBoNumSize) {
					orderNumSb.append(",");
				}
			}
		}

		final String tag = getClass().getSimpleName();
		final RequestParams params = new RequestParams("evredex.cart.add", tag);
		params.putParam("goods_id", orderSb.toString());
		params.putParam("goods_number", orderNumSb.toString());
		params.putParam("session_id", "1991");
		params.putParam("source", "2");
		// user_id comes from the saved user preferences; CartAddCallback shows the result as a
		// toast.
		params.putParam("user_id", UserPrefs.getUserValue(getActivity(), "user_id"));

		final ApiRequest request = new ApiRequest(getActivity(), params);
		final ResponseHandler handler = new ResponseHandler(getActivity(), request, new CartAddCallback(this));
		handler.execute();
	}



	@Override
	protected void onContentReady(final Map<String, Object> result) {

		orderInfo = (Map<String, Object>)result.get("info");
		// A reply without "info" returns early and leaves the views as they were.
		if (orderInfo == null) {
			return;
		}
		// order_sn, mobile, goods_num, status, and the "info" of pay_id and order_status are read
		// with toString and must be present; consignee and address are optional.
		orderSnText.setText(orderInfo.get("order_sn").toString());
		if (orderInfo.get("consignee") != null) {
			userNameText.setText(orderInfo.get("consignee").toString());
		}
		userMobileText.setText(orderInfo.get("mobile").toString());
		if (orderInfo.get("address") != null) {
			userAddressText.setText(orderInfo.get("address").toString());
		}

		payableText.setText("￥" + orderInfo.get("order_amount"));

		// shippingInfo is kept for the logistics screen; suborder feeds the goods list and is
		// skipped when absent.
		shippingInfo = (Map<String, Object>)orderInfo.get("shipping");
		subOrders = (List<Map<String, Object>>)orderInfo.get("suborder");
		if (subOrders != null) {
			goodsAdapter.setItems(subOrders, "", false);
		}
		goodsNumText.setText((orderInfo.get("goods_num")).toString());
		if (orderInfo.get("order_amount") != null) {
			totalAmountText.setText("￥" + orderInfo.get("order_amount").toString());
		}
		// pay_id and order_status are maps, and their "info" text is what gets shown.
		Map<String, String> pay_id = (Map<String, String>)orderInfo.get("pay_id");
		paymentModeText.setText(pay_id.get("info").toString());
		Map<String, String> order_status = (Map<String, String>)orderInfo.get("order_status");
		orderStatusText.setText(order_status.get("info").toString());

		Map<String, String> shipping_status = (Map<String, String>)orderInfo.get("shipping_status");
		Map<String, String> pay_status = (Map<String, String>)orderInfo.get("pay_status");
		// The status string picks the visible row: "1" shows the pay button, "3" the payment row,
		// "2" the shipped row, "4" the completed row, and "5" hides every row and the content
		// layout. Any other value leaves visibility as inflated.
		if (orderInfo.get("status").toString().equals("1")) {
			payButton.setVisibility(View.VISIBLE);
			payRow.setVisibility(View.GONE);
			shippedRow.setVisibility(View.GONE);
			completedRow.setVisibility(View.GONE);
			canceledRow.setVisibility(View.GONE);
		}
		else if (orderInfo.get("status").toString().equals("3")) {
			payButton.setVisibility(View.GONE);
			payRow.setVisibility(View.VISIBLE);
			shippedRow.setVisibility(View.GONE);
			completedRow.setVisibility(View.GONE);
			canceledRow.setVisibility(View.GONE);
		}
		else if (orderInfo.get("status").toString().equals("2")) {
			payButton.setVisibility(View.GONE);
			payRow.setVisibility(View.GONE);
			shippedRow.setVisibility(View.VISIBLE);
			completedRow.setVisibility(View.GONE);
			canceledRow.setVisibility(View.GONE);
		}
		else if (orderInfo.get("status").toString().equals("4")) {
			completedRow.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			payRow.setVisibility(View.GONE);
			shippedRow.setVisibility(View.GONE);
			canceledRow.setVisibility(View.GONE);
		}
		else if (orderInfo.get("status").toString().equals("5")) {
			completedRow.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			payRow.setVisibility(View.GONE);
			shippedRow.setVisibility(View.GONE);
			canceledRow.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
		}
	}



	@Override
	protected RequestParams createRequest() {

		final String tag = getClass().getSimpleName();
		final RequestParams params = new RequestParams("evredex.Order.get_order_detail", tag);
		params.putParam("order_sn", orderSn);

		return params;
	}

	/**
	 * Each call creates a new dialog and replaces the reference, so dismissProgressDialog closes
	 * only the most recent one.
	 */
	public void showProgressDialog() {

		View progressView = getActivity().getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
		this.progressDialog = new LoadingDialog(getActivity(), 0, 0, progressView, R.style.waitdialog);
		this.progressDialog.show();
	}

	/**
	 * Does nothing if no dialog has been shown yet.
	 */
	final void dismissProgressDialog() {

		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
}
