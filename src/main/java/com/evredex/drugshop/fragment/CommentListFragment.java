/*
 * Shows one product's comments of a single type in a pull-to-refresh list, built on the base list
 * fragment's request and status-view hooks. newInstance sets the goods id and comment type
 * directly on the instance, and buildRequest sends both with caching and paging turned off.
 * onCreate attaches the adapter and starts the first load, while createStatusView supplies the
 * empty, offline and loading views.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CommentAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.Map;

/**
 * @ClassName: CommentListFragment
 * @Description: 商品评论列表.
 */
public class CommentListFragment extends BaseListFragment implements XListView.OnLoadListener {
	private CommentAdapter commentAdapter;
	private String goodsId, commentType;

	public static Fragment newInstance(final String id, final String type) {

		final CommentListFragment f = new CommentListFragment();
		f.goodsId = id;
		f.commentType = type;
		return f;
	}

	@Override
	public void onCreate(final Bundle state) {

		super.onCreate(state);

		commentAdapter = new CommentAdapter(getActivity());
		// Only pull-to-refresh is enabled, which matches the unpaged request, so the list has no
		// load-more gesture.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(commentAdapter);
		loadFirstPage();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * Returning null adds no header; createFooterView likewise adds no footer.
	 */
	@Override
	protected View createHeaderView() {

		return null;
	}

	@Override
	protected View createFooterView() {

		return null;
	}



	@Override
	protected View createStatusView(final ViewStatus status) {

		View statusView = null;
		switch (status) {
			case STATUS_NODATA:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_goods_nocomment, null);
				TextView tv = (TextView)statusView.findViewById(R.id.tips);
				tv.setText("该商品暂无药师评论");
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
		// Null for any status without a case, including normal content.
		return statusView;
	}



	@Override
	protected RequestParams buildRequest() {

		final String tag = getClass().getSimpleName();
		final RequestParams params = new RequestParams("evredex.Comment.getCommentLists ", tag);
		params.setCacheEnabled(false);
		params.setPaged(false);
		params.putParam("goods_id", goodsId);
		params.putParam("type", commentType);
		return params;
	}



	@Override
	protected int addItems(final boolean append, final Map<String, Object> result) {
		return 0;
	}
}
