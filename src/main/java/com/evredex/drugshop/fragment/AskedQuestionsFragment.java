/*
 * Lists the questions the signed-in member has asked, using the shared list fragment base and an
 * encyclopedia-style adapter. onCreate wires the adapter and AskedItemClickListener to the
 * inherited list view with pull gestures off. onResume calls loadFirstPage on every resume,
 * buildRequest names the "evredex.member.myAskQuestion" call with the member id, and addItems
 * hands the "queList" array to the adapter. It mirrors the answered-questions fragment except for
 * the adapter, the request name and the header inflation.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.AskEncyclopediaAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 问过的问题页面
 */
public class AskedQuestionsFragment extends BaseListFragment implements XListView.OnLoadListener{
	
	AskEncyclopediaAdapter adapter;
	/**
	 * Created during field initialisation, before onCreate assigns adapter; the listener reads
	 * adapter only when a row is tapped.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AskedItemClickListener(this);

	public static Fragment newInstance() {
		AskedQuestionsFragment fragment = new AskedQuestionsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AskEncyclopediaAdapter(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the detail screen reloads the list.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View statusView = null;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Unhandled statuses fall through to a null view.
		switch (status) {
			case STATUS_NODATA:
				statusView = inflater.inflate(R.layout.layout_errinfo_noask, null);
				break;
			case STATUS_NONETWORK:
				statusView = inflater.inflate(R.layout.layout_errinfo_nonetwork, null);
				break;
			case STATUS_WAITANSWER:
				statusView = new LoadingView(getActivity());
				break;
			default:
				break;
		}
		return statusView;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	protected int addItems(boolean append, Map<String, Object> result) {
		List<Map<String, Object>> listItems = (List<Map<String, Object>>) result.get("queList");
		int size = 0;
		// A missing "queList" yields zero and leaves the adapter's items as they were.
		if (listItems != null) {
			size = listItems.size();
			// append decides whether the adapter's items are extended or replaced.
			adapter.setItems(listItems, "", append);
		}
		return size;
	}

	@Override
	protected View createHeaderView() {
		// The header is inflated but not used; no header is added to the list.
		LayoutInflater inflater=LayoutInflater.from(getActivity());
		View headerView=inflater.inflate(R.layout.layout_ask_the_encyclopedia_header, null);
		return null;
	}

	@Override
	protected View createFooterView() {
		return null;
	}
	
	@Override
	protected RequestParams buildRequest() {
		// member_id is read from stored user preferences and sent as the sole request parameter.
		String memberId = UserPrefs.getUserValue(getActivity(), "member_id");
		// The class simple name is used as the request tag.
		String defaultTag = AskedQuestionsFragment.this.getClass().getSimpleName();
		RequestParams param = new RequestParams("evredex.member.myAskQuestion", defaultTag);
		param.setCacheEnabled(false);
		param.setPaged(false);
		param.putParam("member_id", memberId);
		return param;
	}
}
