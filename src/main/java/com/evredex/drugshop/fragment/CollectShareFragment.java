/*
 * Lists the member's collected shares (request type "2") in a pull-to-refresh list with load-more
 * turned off. A cacheable, unpaged "evredex.member.myCollect" request carries the stored user_id
 * and member_id, and the "share_arch" list in the reply fills the adapter. The list is reloaded
 * from the first page each time the fragment resumes. Rows have no click listener.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CollectShareAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class CollectShareFragment extends BaseListFragment implements
		XListView.OnLoadListener {

	public static Fragment newInstance() {
		return new CollectShareFragment();
	}

	private CollectShareAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listView comes from BaseListFragment. It is configured here, right after super.onCreate,
		// before any load can start.
		adapter = new CollectShareAdapter(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A reload on every resume also covers the first display, because onResume follows
		// onCreate.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		switch (status) {
		// Both error layouts are inflated with a null parent, so they carry no parent layout
		// params.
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
		// The reply key here is "share_arch"; it differs from the other two lists even though the
		// method is the same. A missing key gives 0 and leaves the adapter as it was.
		List data = (List) result.get("share_arch");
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
		RequestParams params = new RequestParams("evredex.member.myCollect", tag);
		String user_id = UserPrefs.getUserValue(getActivity(), "user_id");
		String member_id = UserPrefs.getUserValue(getActivity(), "member_id");
		// The cache flag and the unpaged mode are the same as in the two sibling lists; only the
		// type and the reply key differ.
		params.setCacheEnabled(true);
		params.setPaged(false);
		params.putParam("user_id", user_id);
		params.putParam("member_id", member_id);
		// "2" is this list's type value, next to "1" for products and "3" for the arch list.
		params.putParam("type", "2");
		return params;
	}

}
