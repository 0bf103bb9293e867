/*
 * Lists questions related to a keyword and opens a question's details when its row is tapped. The
 * keyword travels through the arguments and is read in onCreate before the shared list setup.
 * buildRequest sends it to the related-message method with "type" "3" and "is_gk" "0", cached and
 * unpaged. addItems puts the "relate_ask" rows into a QuestionAdapter, which
 * RelateAskItemClickListener reads through the package-visible field. Pull-up loading is on,
 * pull-to-refresh is off, and onResume reloads the first page.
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

public class RelateAskFragment extends BaseListFragment implements XListView.OnLoadListener{
	private String keyword = null;
	/**
	 * Built at construction, so it holds this fragment. It reads adapter only when a tap arrives
	 * after onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RelateAskItemClickListener(this);
	
	public static Fragment newInstance(String keyword) {
		RelateAskFragment fragment = new RelateAskFragment();
		Bundle args = new Bundle();
		args.putString("keyword", keyword);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read from the arguments, so a fragment the system recreates still has it.
		keyword = getArguments().getString("keyword");
		super.onCreate(savedInstanceState);
		
		adapter = new QuestionAdapter(getActivity());
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Package-visible for RelateAskItemClickListener, which maps a tapped position to a row here.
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
		int lastResultCount = 0;
		List<Map<String, Object>> lists = (List<Map<String, Object>>) data.get("relate_ask");//符合条件的记录列表
		// If "relate_ask" is missing, the current rows stay and 0 is returned.
		if(lists!=null && !lists.equals("")){
			lastResultCount = lists.size();
			adapter.setItems(lists, "", append);			
		}
		return lastResultCount;
	}

	@Override
	protected RequestParams buildRequest() {
		String tag=getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.product.relateMsg", tag);
		request.setCacheEnabled(true);
		request.setPaged(false);
		// Same method and "is_gk" as KeywordArchiveFragment, but "type" is "3" and addItems reads
		// the rows under "relate_ask".
		request.putParam("type", "3");
		request.putParam("is_gk", "0");
		request.putParam("keyword", keyword);
		
		return request;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}

}
