/*
 * Lists articles related to one product, whose id newInstance stores in the arguments under
 * "category". onCreate reads it before calling super.onCreate, sets up a RelatedArticleAdapter and
 * starts the first load. buildRequest sends the id as "goods_id" with "type" "1" and "is_gk" "1",
 * cached and unpaged. addItems moves the "relate_arch" rows into the adapter.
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
public class RelateArchiveFragment extends BaseListFragment implements XListView.OnLoadListener{
	/**
	 * Sent as "goods_id" in each request.
	 */
	private String category = null;

	
	public static Fragment newInstance(String category) {
		RelateArchiveFragment fragment = new RelateArchiveFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken from the arguments, so a fragment the system recreates from saved state still has
		// it.
		category = getArguments().getString("category");
		super.onCreate(savedInstanceState);
		
		adapter = new RelatedArticleAdapter(getActivity());
		
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		
		// The first load starts here, once per creation; onResume does not reload.
		loadFirstPage();
	}
	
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
		List<Map<String, Object>> lists = (List<Map<String, Object>>) data.get("relate_arch");//符合条件的记录列表
		// The response must hold a "relate_arch" list, because its size is read directly.
		int lastResultCount=lists.size();
		adapter.setItems(lists, "", append);		
		return lastResultCount;
	}
	@Override
	protected RequestParams buildRequest() {
		String tag=getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.product.relateMsg", tag);
		request.setCacheEnabled(true);
		request.setPaged(false);
		request.putParam("type", "1");
		// "is_gk" "1" is paired with "goods_id" here, where KeywordArchiveFragment sends "0" with
		// a keyword.
		request.putParam("is_gk", "1");
		request.putParam("goods_id", category);
		
		return request;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
