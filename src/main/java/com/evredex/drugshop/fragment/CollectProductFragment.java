/*
 * Lists the member's collected products (request type "1") with pull-to-refresh and no load-more.
 * Tapping a row opens that product's detail screen. It builds a cacheable, unpaged
 * "evredex.member.myCollect" request from the ids stored in UserPrefs and fills its adapter from
 * the "product" list in the reply. Unlike the arch and share lists, it asks for its first page
 * only once, when the fragment is created, not on every resume.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CollectProductAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class CollectProductFragment extends BaseListFragment implements
		XListView.OnLoadListener {

	public static Fragment newInstance() {
		return new CollectProductFragment();
	}

	private CollectProductAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter must exist before it is set on listView, which is inherited from
		// BaseListFragment.
		adapter = new CollectProductAdapter(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		// One listener serves every row. It reads goods_id from the tapped item map and starts the
		// drug detail activity.
		listView.setOnItemClickListener(new ProductClickListener2(this));
		// The load is issued here, not in onResume. Returning to this screen therefore shows the
		// rows from the last load until the user pulls to refresh.
		loadFirstPage();
	}

	@Override
	public void onResume() {
		// This deliberately does nothing beyond super; see onCreate for why there is no reload
		// here.
		super.onResume();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		switch (status) {
		case STATUS_NODATA:
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nocollect, null);
			break;
		case STATUS_NONETWORK:
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			view = new LoadingView(getActivity());
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	protected int addItems(boolean append, Map<String, Object> result) {
		int count = 0;
		// Products are read from the "product" key. A missing key leaves the adapter as it was and
		// returns 0; five products return 5.
		List data = (List) result.get("product");
		if (data != null) {
			count = data.size();
			adapter.setItems(data, "", append);
		}

		return count;
	}

	@Override
	protected View createHeaderView() {
		return null;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {
		String tag = getClass().getSimpleName();
		// The request tag is the simple class name, so it differs from the arch and share requests
		// even though they call the same method.
		RequestParams params = new RequestParams("evredex.member.myCollect", tag);
		String user_id = UserPrefs.getUserValue(getActivity(), "user_id");
		String member_id = UserPrefs.getUserValue(getActivity(), "member_id");
		params.setCacheEnabled(true);
		params.setPaged(false);
		params.putParam("user_id", user_id);
		params.putParam("member_id", member_id);
		// "1" selects this list; the arch and share fragments send "3" and "2".
		params.putParam("type", "1");
		return params;
	}

}
