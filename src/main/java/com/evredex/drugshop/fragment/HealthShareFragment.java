/*
 * Shows the user's health share list, fetched with the evredex.member.myHealthyArchives method for
 * the stored user_id, on top of BaseListFragment. Caching and paging are off and only
 * pull-to-refresh is enabled, so resumes and pulls fetch the single page from the network.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 健康分享
 */
public class HealthShareFragment extends BaseListFragment implements XListView.OnLoadListener {

	private com.evredex.drugshop.adapter.ShareListAdapter2 shareAdapter;

	public static Fragment newInstance() {
		return new HealthShareFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because initViews only creates listView there.
		shareAdapter = new com.evredex.drugshop.adapter.ShareListAdapter2(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(shareAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume calls loadFirstPage; with the cache disabled it goes straight to the network
		// while the page is 1.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View statusView = null;
		switch (status) {
		case STATUS_NODATA:
			statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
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

	@Override
	@SuppressWarnings("unchecked")
	protected int addItems(boolean append, Map<String, Object> result) {
		int itemCount = 0;

		// Rows come from the "info" list; when it is missing, 0 is returned and the base class
		// shows the no-data view or a toast.
		List<Map<String, Object>> shares = (List<Map<String, Object>>) result.get("info");
		if (shares != null) {
			itemCount = shares.size();
			shareAdapter.setItems(shares, "", append);
		}
		return itemCount;
	}

	@Override
	protected View createHeaderView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.layout_health_share_header, null);
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {
		String userId = UserPrefs.getUserValue(getActivity(), "user_id");
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.member.myHealthyArchives", tag);
		params.setCacheEnabled(false);
		// With paging off, onResponse never turns load-more on, even when 20 or more shares
		// arrive.
		params.setPaged(false);
		params.putParam("user_id", userId);
		return params;
	}

}
