/*
 * Lists the user's orders of one category in a pull-to-refresh list. The category and the word
 * used in the empty message come from the fragment arguments that newInstance sets. buildRequest
 * sends the category with the user id, and addItems puts each response's list into the adapter.
 * Every resume reloads the first page.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.OrderAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseListFragment implements XListView.OnLoadListener {
	private OrderAdapter orderAdapter;
	private String category = null;
	private String emptyText = null;

	/**
	 * category and emptyText are kept in the fragment arguments, so they survive recreation.
	 */
	public static Fragment newInstance(String category, String emptyText) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putString("emptyText", emptyText);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which builds the request from category.
		Bundle args = getArguments();
		if (args != null) {
			category = args.getString("category");
			emptyText = args.getString("emptyText");
		}
		super.onCreate(savedInstanceState);

		orderAdapter = new OrderAdapter(getActivity());
		// Pull-down refresh only; pull-up loading of further pages is off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		listView.setAdapter(orderAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus loadStatus) {
		View statusView = null;
		switch (loadStatus) {
			case STATUS_NODATA:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_noorder, null);
				TextView tips = (TextView) statusView.findViewById(R.id.tips);
				// emptyText is spliced into the message: "X" gives "你还没有X订单". A missing argument
				// prints as "null".
				tips.setText("你还没有" + emptyText + "订单");
				break;
			case STATUS_NONETWORK:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
				break;
			case STATUS_WAITANSWER:
				statusView = new LoadingView(getActivity());
				break;
			default:
				break;
		}
		return statusView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int addItems(boolean append, Map<String, Object> data) {
		int count = 0;
		List<Map<String, Object>> items = (List<Map<String, Object>>) data.get("list");
		// A response without list adds nothing and reports 0 items.
		if (items != null) {
			count = items.size();
			orderAdapter.setItems(items, "", append);
		}
		return count;
	}

	@Override
	protected View createHeaderView() {
		// This list has no header or footer.
		return null;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {
		String userid = UserPrefs.getUserValue(getActivity(), "user_id");
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.Order.get_order_List", tag);
		params.putParam("user_id", userid);
		// category is null when the fragment was created without arguments.
		params.putParam("cate", category);
		return params;
	}
}
