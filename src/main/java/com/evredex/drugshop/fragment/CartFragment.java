/*
 * Shows the user's cart and acts on the selected items. onCreate inflates the cart layout once and
 * wires the select-all box and the submit button to listener classes. Those listeners reach back
 * into this fragment's package-private listView and cartData. That layout becomes the content
 * view. Each resume reloads the cart, and onContentReady wraps cart_list in a CartModel that the
 * adapter, the totals and the delete, collect and checkout actions all read.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CartAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.model.CartModel;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;
import java.util.Map;

public class CartFragment extends BaseStatusFragment implements CartModel.CartView {

	private View rootView;
	private TextView totalPriceView;
	private TextView payPriceView;
	private CheckBox checkAllBox;
	private CartAdapter cartAdapter;
	/**
	 * Package-private so CartCheckListener can walk its visible rows.
	 */
	ListView listView = null;

	/**
	 * Null until onContentReady receives a cart_list. onCartChanged, deleteSelected and
	 * collectSelected read it without a check, so they rely on a finished load.
	 */
	CartModel cartData;
	private LoadingDialog progressDialog;
	private CompoundButton.OnCheckedChangeListener checkedListener = new CartCheckListener(this);
	private View.OnClickListener submitListener = new CheckoutClickListener(this);

	public static Fragment newInstance() {
		return new CartFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before any load, so the same view is handed out each time the content state is
		// shown.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_mycart, null);
		totalPriceView = (TextView) rootView.findViewById(R.id.tv_total_price_value);
		payPriceView = (TextView) rootView.findViewById(R.id.tv_pay_price_value);
		View submitButton = rootView.findViewById(R.id.tv_submit);
		submitButton.setOnClickListener(submitListener);
		checkAllBox = (CheckBox) rootView.findViewById(R.id.image_check);
		checkAllBox.setOnCheckedChangeListener(checkedListener);
		cartAdapter = new CartAdapter(getActivity(), this);
		listView = (ListView) rootView.findViewById(R.id.listview);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on other screens show up on return.
		loadData();
	}

	@Override
	protected View createStatusView(LoadStatus loadStatus) {
		View statusView = null;
		switch (loadStatus) {
			case STATUS_NODATA:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_cart_nogoods, null);
				break;
			case STATUS_NONETWORK:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
				break;
			case STATUS_WAITANSWER:
				statusView = new LoadingView(getActivity());
				break;
			case STATUS_CONTENTOK:
				// The content state reuses the root view inflated in onCreate.
				statusView = rootView;
			default:
				break;
		}
		return statusView;
	}

	@Override
	protected RequestParams createRequest() {
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.Cart.get", tag);

		params.putParam("user_id", UserPrefs.getUserValue(getActivity(), "user_id"));
		params.putParam("session_id", UserPrefs.getUserValue(getActivity(), "session_id"));
		return params;
	}

	/**
	 * 显示提交进度框
	 */
	public void showProgressDialog() {
		// Builds a new dialog on each call and keeps only the latest in progressDialog, which is
		// the one dismissProgressDialog closes.
		View layout = getActivity().getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
		progressDialog = new LoadingDialog(getActivity(), 0, 0, layout, R.style.waitdialog);
		progressDialog.show();
	}

	/**
	 * 隐藏提交进度框
	 */
	final void dismissProgressDialog() {
		// Does nothing when no dialog has been shown yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onContentReady(Map<String, Object> data) {
		List<Map<String, Object>> items = (List<Map<String, Object>>) data.get("cart_list");
		// A response without cart_list leaves the previous model and adapter as they were.
		if (items != null) {
			cartData = new CartModel(items);
			cartAdapter.setGoods(cartData.getItems());
			// Setting the adapter again after setGoods makes the list rebind from the new model.
			listView.setAdapter(cartAdapter);
		}
	}

	@Override
	public void onCartChanged() {
		// Both totals show the same value, rounded to two decimals: 12.5 becomes "12.50".
		totalPriceView.setText(String.format("%.2f", cartData.getTotalPrice()));
		payPriceView.setText(String.format("%.2f", cartData.getTotalPrice()));
	}

	public void deleteSelected() {
		// Joins the checked items' ids with a trailing comma each. Checked goods 7 and 9 in carts
		// 31 and 32 give "7,9," and "31,32,".
		StringBuffer goodsIds = new StringBuffer("");
		StringBuffer cartIDs = new StringBuffer("");
		List<CartModel.CartItem> cartItems = cartData.getItems();
		int len = cartItems.size();
		for (int i = 0; i < len; i++) {
			CartModel.CartItem item = cartItems.get(i);
			if (item.isChecked()) {
				goodsIds.append(item.getGoodsId());
				goodsIds.append(",");
				cartIDs.append(item.getCartId());
				cartIDs.append(",");
			}
		}

		// Both buffers grow together, so they are empty only when nothing is checked.
		if (goodsIds.length() > 0 && cartIDs.length() > 0) {
			String tag = getClass().getSimpleName();
			RequestParams params = new RequestParams("evredex.cart.delete", tag);
			params.putParam("goods_id", goodsIds.toString());
			params.putParam("cart_id", cartIDs.toString());
			params.putParam("user_id", UserPrefs.getUserValue(getActivity(), "user_id"));
			ApiRequest request = new ApiRequest(getActivity(), params);
			ResponseHandler handler = new ResponseHandler(getActivity(), request, new DeleteCallback(this));
			// On success, DeleteCallback reloads the cart.
			handler.execute();
		} else {
			Toast.makeText(getActivity(), "你还没有选择要删除的产品!", Toast.LENGTH_SHORT).show();
		}
	}

	public void collectSelected() {
		// Builds the same goods id list as deleteSelected, without cart ids; CollectCallback shows
		// the result.
		StringBuffer goodsIds = new StringBuffer("");
		List<CartModel.CartItem> cartItems = cartData.getItems();
		int len = cartItems.size();
		for (int i = 0; i < len; i++) {
			CartModel.CartItem item = cartItems.get(i);
			if (item.isChecked()) {
				goodsIds.append(item.getGoodsId());
				goodsIds.append(",");
			}
		}
		if (goodsIds.length() > 0) {
			String tag = getClass().getSimpleName();
			RequestParams params = new RequestParams("evredex.member.collect", tag);
			params.putParam("goods_id", goodsIds.toString());
			params.putParam("user_id", UserPrefs.getUserValue(getActivity(), "user_id"));
			ApiRequest request = new ApiRequest(getActivity(), params);
			ResponseHandler handler = new ResponseHandler(getActivity(), request, new CollectCallback(this));
			handler.execute();
		} else {
			Toast.makeText(getActivity(), "你还没有选择要收藏的产品!", Toast.LENGTH_SHORT).show();
		}
	}
}
