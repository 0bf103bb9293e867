/*
 * Shows the signed-in member's collected items of request type "3" as a list that can be pulled
 * down to refresh but has no load-more. It builds a cacheable, unpaged "evredex.member.myCollect"
 * request from the user_id and member_id stored in UserPrefs. It reads the "arch" list from the
 * reply map into its adapter and supplies the no-data, no-network and loading views. The first
 * page is requested again each time the fragment resumes.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CollectArchAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class CollectArchFragment extends BaseListFragment implements
		XListView.OnLoadListener {

	public static Fragment newInstance() {
		return new CollectArchFragment();
	}

	private CollectArchAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listView is inherited from BaseListFragment and is used here without a null check, so it
		// must already exist once super.onCreate returns.
		adapter = new CollectArchAdapter(getActivity());
		// The request is unpaged, so the whole collection arrives in one reply. Pulling down is
		// the only way for the user to reload it.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
	}
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreate, so the adapter is
		// always in place before data arrives.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		// Any status without a case, including one added to ViewStatus later, gets null.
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
		// This list lives under the "arch" key. With no such key the adapter is untouched and 0 is
		// returned. A list of 12 entries returns 12. The append flag is passed through to setItems
		// unchanged.
		List data = (List) result.get("arch");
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
		// The class name is the tag for this request.
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.member.myCollect", tag);
		String user_id = UserPrefs.getUserValue(getActivity(), "user_id");
		String member_id = UserPrefs.getUserValue(getActivity(), "member_id");
		params.setCacheEnabled(true);
		// Both ids are read fresh from UserPrefs on every build, so a change of user shows up on
		// the next load.
		params.setPaged(false);
		params.putParam("user_id", user_id);
		params.putParam("member_id", member_id);
		// The sibling product and share lists call the same method with "1" and "2"; this value is
		// the only thing that tells the three requests apart.
		params.putParam("type", "3");
		return params;
	}

}
