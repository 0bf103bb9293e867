/*
 * Lists the comments for one product and comment type, fetching them all in one request.
 * newInstance stores the product id and type in the arguments, and onCreate reads them back before
 * the shared list setup runs. buildRequest sends them to "evredex.Comment.getCommentLists" with
 * caching and paging off. addItems puts the "comment_list" rows into a UserReviewsAdapter, and an
 * empty result shows a no-comment layout with its own tip text. Only pull-to-refresh is enabled,
 * and the first load starts in onCreate.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.UserReviewsAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class GoodsCommentFragment extends BaseListFragment implements XListView.OnLoadListener {

	private UserReviewsAdapter adapter;
	/**
	 * Product id, filled from the arguments in onCreate and sent as "goods_id".
	 */
	private String goodsId;
	
	/**
	 * Comment type, passed unchanged as the "type" request parameter.
	 */
	private String type;
	
	/**
	 * goodsId and type are kept in the arguments, so a fragment the system recreates keeps them.
	 */
	public static Fragment newInstance(String id, String type) {
		GoodsCommentFragment fragment = new GoodsCommentFragment();
		Bundle args = new Bundle();
		args.putString("goods_id", id);
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which calls buildRequest.
		goodsId = getArguments().getString("goods_id");
		type = getArguments().getString("type");
		super.onCreate(savedInstanceState);
		
		adapter = new UserReviewsAdapter(getActivity());
		
		// Paging is off to match setPaged(false) in buildRequest: one request returns every
		// comment.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		
		// Loaded once here. onResume only calls through, so returning to the fragment does not
		// reload.
		loadFirstPage();
	}
	
	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		switch (status) {
		case STATUS_NONETWORK:
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);		
			break;
		case STATUS_NODATA:
			// This layout must contain a TextView with the id tips, which the next line casts and
			// fills.
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_goods_nocomment, null);
			((TextView)view.findViewById(R.id.tips)).setText("该商品暂无医师评论");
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
		List<Map<String, Object>> lists = (List<Map<String, Object>>) data.get("comment_list");//符合条件的记录列表
		// If "comment_list" is missing, the adapter is left as it is and 0 is returned.
		if(lists!=null){
			lastResultCount = lists.size();
			adapter.setItems(lists, "", append);
		}
		return lastResultCount;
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

         String tag=getClass().getSimpleName();
       RequestParams request = new RequestParams("evredex.Comment.getCommentLists ",tag);
       // With caching off, each load asks the server for the current comments.
       request.setCacheEnabled(false);
       request.setPaged(false);
       request.putParam("goods_id", goodsId);
       request.putParam("type", type);

      return request;
	
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
