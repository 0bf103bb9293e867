/*
 * Shows the questions for one disease category in a list that loads more when pulled up, using the
 * shared list fragment's hooks for requests, status views and rows. buildRequest sends the
 * category as "cid" to "evredex.Ask.getDiseaseAskLists", with caching on and paging off. addItems
 * hands the "ask_lists" rows to a QuestionAdapter. A DiseaseAskItemClickListener reads that
 * package-visible adapter and the list view to open the tapped question. onResume reloads the
 * first page each time the fragment resumes.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.QuestionAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * Lists the disease questions of the category given to newInstance.
 */
public class DiseaseAskFragment extends BaseListFragment implements XListView.OnLoadListener{
	/**
	 * Set directly by newInstance; buildRequest sends it as "cid".
	 */
	private String category = null;
	/**
	 * Built by the field initializer, so the listener holds this fragment from construction. It
	 * reads adapter only when a tap arrives, after onCreate has set it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DiseaseAskItemClickListener(this);
	
	public static Fragment newInstance(String category) {
		DiseaseAskFragment fragment = new DiseaseAskFragment();
		fragment.category = category;
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new QuestionAdapter(getActivity());
		
		// Pulling up loads more and pull-to-refresh is off; fresh data comes from the reload in
		// onResume instead.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Package-visible so the click listener in the same package can look up the row under a tap.
	 */
	QuestionAdapter adapter;
	
	@Override
	protected View createHeaderView() {
		return null;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		// Only the three states listed get a view; any other status returns null.
		switch (status) {
		case STATUS_NONETWORK:
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);		
			break;
		case STATUS_NODATA:
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);		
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
	protected int addItems(boolean append, Map<String, Object> data) {
		// The response must carry an "ask_lists" list, because size() is called on it directly.
		List<Map<String, Object>> lists = (List<Map<String, Object>>) data.get("ask_lists");//符合条件的记录列表
		int lastResultCount=lists.size();
		adapter.setItems(lists, "", append);		
		// The count is the number of rows in this response, whether they were appended or replaced
		// the list. For example, 3 rows returns 3.
		return lastResultCount;
	}

	@Override
	protected RequestParams buildRequest() {
		String tag=getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.Ask.getDiseaseAskLists", tag);
		request.setCacheEnabled(true);
		request.setPaged(false);
		request.putParam("cid", category);
		
		return request;
	}
    
	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}


}
