/*
 * Shows the signed-in member's answered questions as a single, unpaged list built on the shared
 * list fragment base. onCreate installs the adapter and click listener on the inherited list view
 * with pull refresh and pull load turned off. onResume reloads the first page each time the
 * fragment resumes, buildRequest supplies the request for that load, and addItems feeds the
 * returned "queList" into the adapter. createStatusView supplies the views for the empty, offline
 * and waiting states.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.AnsweredQuestionAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 我的回答页面
 */
public class AnsweredQuestionsFragment extends BaseListFragment implements XListView.OnLoadListener{

	AnsweredQuestionAdapter adapter;
	/**
	 * Built with this instance during field initialisation; it reads adapter only when a row is
	 * tapped, after onCreate has set it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AnsweredItemClickListener(this);

	public static Fragment newInstance() {
		AnsweredQuestionsFragment fragment = new AnsweredQuestionsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AnsweredQuestionAdapter(getActivity());
		// With pull gestures off, the list is refreshed by the loadFirstPage call in onResume.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View statusView = null;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Any other status returns a null view.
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
		// A response without "queList" leaves the adapter untouched and reports zero items.
		if (listItems != null) {
			size = listItems.size();
			// append tells the adapter whether to add to its items or replace them.
			adapter.setItems(listItems, "", append);
		}
		return size;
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
		// The member id comes from stored user preferences and is the only request parameter.
		String memberId = UserPrefs.getUserValue(getActivity(), "member_id");
		// The simple class name is used as the request tag.
		String defaultTag = AnsweredQuestionsFragment.this.getClass().getSimpleName();
		RequestParams param = new RequestParams("evredex.member.myAnsQuestion", defaultTag);
		param.setCacheEnabled(false);
		param.setPaged(false);
		param.putParam("member_id", memberId);
		return param;
	}

}
