/*
 * Lists articles related to a keyword. newInstance sets the keyword directly on the instance.
 * buildRequest sends it with "type" "1" and "is_gk" "0" to the related-message method, with
 * caching on and paging off. addItems moves the "relate_arch" rows into a RelatedArticleAdapter
 * and returns their count. The first page loads once in onCreate, and after that only
 * pull-to-refresh is enabled.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.RelatedArticleAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 相关资讯fragment
 */
public class KeywordArchiveFragment extends BaseListFragment implements XListView.OnLoadListener{
	/**
	 * Set directly by newInstance and sent as the "keyword" parameter.
	 */
	private String keyword = null;

	
	public static Fragment newInstance(String keyword) {
		KeywordArchiveFragment fragment = new KeywordArchiveFragment();
		fragment.keyword = keyword;
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new RelatedArticleAdapter(getActivity());
		// Pull-up loading is off, matching the unpaged request.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		loadFirstPage();
	}
	
	/**
	 * Created in onCreate; addItems writes into it.
	 */
	private RelatedArticleAdapter adapter;
	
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
		List<Map<String, Object>> lists = (List<Map<String, Object>>) data.get("relate_arch");//符合条件的记录列表
		// If "relate_arch" is missing, the list stays unchanged and the count is 0.
		if(lists!=null){
			lastResultCount = lists.size();
			adapter.setItems(lists, "", append);			
		}
		return lastResultCount;
	}
	@Override
	protected RequestParams buildRequest() {
		String tag=getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.product.relateMsg ", tag);
		request.setCacheEnabled(true);
		request.setPaged(false);
		// Fixed values "type" "1" and "is_gk" "0". RelateArchiveFragment sends "is_gk" "1" with a
		// product id instead of a keyword.
		request.putParam("type", "1");
		request.putParam("is_gk", "0");
		request.putParam("keyword", keyword);
		
		return request;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
