/*
 * Lists the comments of one article. buildRequest asks for them by article id with caching and
 * paging off, and addItems feeds the "feeList" array into PaperCommentAdapter. Both pull gestures
 * are disabled, so the reload that onResume starts on every resume is the only trigger shown.
 * createStatusView gives the no-comment, offline and loading screens.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.PaperCommentAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class FeedbackListFragment extends BaseListFragment implements XListView.OnLoadListener {

	private PaperCommentAdapter feedbackAdapter;
	/**
	 * Set directly by newInstance and again from the arguments in onCreate; sent as the "aid"
	 * parameter.
	 */
	private String archiveId = null;

	/**
	 * The id is kept in fragment arguments, so a fragment recreated by the system keeps its
	 * archiveId.
	 */
	public static Fragment newInstance(String id) {
		Fragment fragment = new FeedbackListFragment();
		((FeedbackListFragment) fragment).archiveId = id;
		Bundle args = new Bundle();
		args.putString("archiveId", id);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which calls buildRequest.
		if (getArguments() != null) {
			archiveId = getArguments().getString("archiveId");
		}
		super.onCreate(savedInstanceState);

		feedbackAdapter = new PaperCommentAdapter(getActivity());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(feedbackAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View statusView = null;
		switch (status) {
		case STATUS_NODATA: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_errinfo_nocomment, null);
		}
			break;
		case STATUS_NONETWORK: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_errinfo_nonetwork, null);
		}
			break;
		case STATUS_WAITANSWER: {
			statusView = new LoadingView(getActivity());
		}
			break;
		}

		return statusView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int addItems(boolean append, Map<String, Object> result) {
		int count = 0;
		// A missing "feeList" leaves the adapter untouched and returns 0; five comments return 5.
		List<Map<String, Object>> feedbackList = (List<Map<String, Object>>) result.get("feeList");
		if (feedbackList != null) {
			count = feedbackList.size();
			feedbackAdapter.setItems(feedbackList, "", append);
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

		// The sign is the same for every article, unlike ArchiveDetailFragment, which appends the
		// id.
		String sign = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.feedback.getFeedbackLists", sign);
		// With caching off, each load on resume asks for fresh data rather than a stored copy.
		params.setCacheEnabled(false);
		params.setPaged(false);
		params.putParam("aid", archiveId);

		return params;
	}
}
