/*
 * Builds a ViewFlipper that holds an XListView and lazily made status views, loads data for the
 * request a subclass describes, and flips between the loading, content, no-data and no-network
 * screens. onCreate runs initViews, which creates the list, the file cache, the page state and the
 * loader. loadFirstPage then either replays a cached page-one response or starts a network
 * request. Every result reaches onResponse, which hands it to addItems, picks the status to show
 * and caches fresh page-one responses.
 */
package com.evredex.drugshop.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evredex.drugshop.R;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.FileCache;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.ResponseTask;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持列表的Fragment基类
 */
public abstract class BaseListFragment extends Fragment implements XListView.OnLoadListener, RequestTask.ResponseCallback {

	ResponseHandler dataLoader = null;
	public XListView listView = null;
	/** 数据视图翻转器用于切换 */
	private ViewFlipper viewFlipper = null;
	/**
	 * Page of the last response that brought new items; onLoadMore passes it to the page state
	 * before it runs the loader.
	 */
	private int pageIndex = 1;
	/**
	 * Request key of the response replayed from the cache, so onResponse can tell that replay from
	 * a network response and not write it back to the cache.
	 */
	private String lastRequestKey = null;

	ApiRequest pageState = null;
	private FileCache cacheManager = null;
	private RequestParams requestParams = null;
	/**
	 * Child index in the flipper for each status view added so far; initViews adds the list first,
	 * so STATUS_CONTENTOK maps to 0.
	 */
	private Map<ViewStatus, Integer> statusPositions = new HashMap<ViewStatus, Integer>();

	public enum ViewStatus {
		/** 没数据 */
		STATUS_NODATA,
		/** 没有网络 */
		STATUS_NONETWORK,
		STATUS_WAITANSWER,
		STATUS_CONTENTOK,
		STATUS_NOTIME
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are built here, not in onCreateView, so listView already exists when a subclass's
		// onCreate runs after super.onCreate and sets its adapter.
		initViews(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same flipper is returned on every call; onDestroyView detaches it from its old
		// parent so it can join the new container.
		return viewFlipper;
	}

	/**
	 * 加载数据
	 */
	public void loadFirstPage() {
		// Only page 1 starts a load here; on a later page an expired cache just reopens the
		// refresh header through finishRefresh.
		if (pageState.getPage() == 1) {
			if (requestParams.isCacheEnabled()) {
				String cachedResponse = cacheManager.readCache();
				if (cachedResponse != null) {
					ResponseTask task = new ResponseTask(cachedResponse);
					dataLoader.post(task);
					lastRequestKey = task.getRequestKey();
					showStatus(ViewStatus.STATUS_CONTENTOK);
					return;
				}
			}
			dataLoader.execute();
			showStatus(ViewStatus.STATUS_WAITANSWER);
		} else if (cacheManager.isExpired()) {
			finishRefresh();
		}
	}

	/**
	 * 添加指定状态的视图以可以由showStatus()方法切换
	 * 不支持replace行为
	 */
	private void addStatusView(ViewStatus status, View statusView) {
		if (statusView == null) {
			return;
		}

		switch (status) {
		case STATUS_NODATA:
			viewFlipper.addView(statusView);
			statusView.setOnClickListener(retryListener);
			break;
		case STATUS_NONETWORK:
			viewFlipper.addView(statusView);
			statusView.setOnClickListener(retryListener);
			break;
		case STATUS_WAITANSWER:
			viewFlipper.addView(statusView);
			break;
		case STATUS_CONTENTOK:
			viewFlipper.addView(statusView);
			break;
		default:
			break;
		}
		// The new view is the last child, so its index is childCount - 1; calling this twice for
		// one status adds a second child and points the map at the newer one.
		statusPositions.put(status, viewFlipper.getChildCount() - 1);
	}

	/**
	 * 切换显示指定状态的视图，视图可由createStatusView定制
	 */
	final void showStatus(ViewStatus status) {
		Integer statusPos = statusPositions.get(status);
		// Status views other than the list are created on first use; if the subclass returns null
		// for a status, the flipper keeps showing its current child.
		if (statusPos == null) {
			View statusView = createStatusView(status);
			if (statusView == null) {
				return;
			}

			addStatusView(status, createStatusView(status));
			statusPos = statusPositions.get(status);
		}

		if (statusPos < viewFlipper.getChildCount()) {
			viewFlipper.setDisplayedChild(statusPos);
		}
	}

	/**
	 * 用给定的布局设置指定状态的视图
	 */
	public void setStatusView(ViewStatus status, int layoutId) {
		addStatusView(status, LayoutInflater.from(getActivity()).inflate(layoutId, null));
	}

	// 初始化视图及请求
	private void initViews(Context context) {
		if (viewFlipper == null) {
			viewFlipper = new ViewFlipper(getActivity());
			viewFlipper.setBackgroundColor(Color.parseColor("#f3f3f3"));
			View headerView = createHeaderView();
			View footerView = createFooterView();
			listView = new XListView(getActivity());
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			listView.setDivider(null);
			listView.setHorizontalScrollBarEnabled(false);
			listView.setXListViewListener(this);
			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(false);
			listView.setFadingEdgeLength(0);
			listView.setCacheColorHint(0);

			// Headers and footers go in before any adapter is set, and their presence makes the
			// list wrap its adapter in the HeaderViewListAdapter that onResponse casts to.
			if (headerView != null) {
				listView.addHeaderView(createHeaderView());
			}
			if (footerView != null) {
				listView.addFooterView(createFooterView());
			}
			addStatusView(ViewStatus.STATUS_CONTENTOK, listView);

			// The request parameters must exist before the cache and the page state, which are
			// both built from them; the loader comes last because it needs the page state and
			// reports back here.
			requestParams = buildRequest();
			// The cache file is named by the whole request and lasts 60 000 ms (one minute).
			cacheManager = new FileCache(context, requestParams, 1000 * 60);
			pageState = new ApiRequest(context, requestParams);
			dataLoader = new com.evredex.drugshop.net.ResponseHandler(context, pageState, this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewGroup parent = (ViewGroup) viewFlipper.getParent();
		if (parent != null) {
			parent.removeView(viewFlipper);
		}
	}

	@Override
	public void onRefresh() {
		pageState.resetPage();
		dataLoader.execute();
	}

	@Override
	public void onLoadMore() {
		pageState.setPage(pageIndex);
		dataLoader.execute();
	}

	@Override
	public void onResponse(RequestTask.ResultCode errCode, ResponseTask task) {
		// Counts the rows already in the subclass adapter, leaving out the header and footer,
		// before addItems changes it; a non-zero count keeps the content visible when a request
		// fails or comes back empty.
		int totalItems = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getCount();
		int page = pageState.getPage();
		boolean append = page > 1;

		switch (errCode) {
		case RESP_RESULT_OK:
			int newItems = addItems(append, task.getResult());
			if (newItems > 0) {
				showStatus(ViewStatus.STATUS_CONTENTOK);
				// Load-more stays on only while a paged request returns full pages: 20 items turn
				// it on, while 19 mark the page as the last.
				listView.setPullLoadEnable(newItems >= 20 && requestParams.isPaged());
				pageIndex = page;
				// A matching key means this is the cached replay. If the cache has expired,
				// finishRefresh opens the refresh header and the early return leaves it running.
				// Otherwise a fresh page-one result is saved as the new cache.
				if (task.getRequestKey().equals(lastRequestKey)) {
					if (cacheManager.isExpired()) {
						finishRefresh();
						return;
					}
				} else {
					if (requestParams.isCacheEnabled() && page == 1) {
						cacheManager.writeCache(task.getRawResponse());
					}
				}
			} else if (totalItems > 0) {
				if (append) {
					Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "数据为空", Toast.LENGTH_SHORT).show();
				}
				showStatus(ViewStatus.STATUS_CONTENTOK);
			} else {
				showStatus(ViewStatus.STATUS_NODATA);
			}
			break;
		case RESP_RESULT_ISNULL:
		case RESP_STATE_OTHERERR:
			if (totalItems > 0) {
				if (append) {
					Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "数据为空", Toast.LENGTH_SHORT).show();
				}
				showStatus(ViewStatus.STATUS_CONTENTOK);
			} else {
				showStatus(ViewStatus.STATUS_NODATA);
			}
			break;
		case RESP_STATE_NETERR:
			// A network failure with rows on screen only shows a toast; with nothing loaded it
			// switches to the no-network view.
			if (totalItems > 0) {
				Toast.makeText(getActivity(), "网络错误！", Toast.LENGTH_SHORT).show();
				showStatus(ViewStatus.STATUS_CONTENTOK);
			} else {
				showStatus(ViewStatus.STATUS_NONETWORK);
			}
			break;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private View.OnClickListener retryListener = new WaitAnswerClickListener(this);

	protected void finishRefresh() {
		listView.stopRefresh();
		// Shows the cache file's modification time as the last update, then opens the refresh
		// header at its default height.
		String lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cacheManager.getModifiedDate());
		listView.setLastUpdateTime(lastUpdateTime);
		int height = getResources().getDimensionPixelSize(R.dimen.xlistview_headerview_default_height);
		listView.startRefresh(height);
	}

	/**
	 * 创建列表头部视图
	 */
	protected abstract View createHeaderView();

	/**
	 * 创建列表底部视图
	 */
	protected abstract View createFooterView();

	/**
	 * 创建状态变化时的视图
	 */
	protected abstract View createStatusView(ViewStatus status);

	/**
	 * 创建数据请求
	 */
	protected abstract RequestParams buildRequest();

	/**
	 * 添加数据列表
	 *
	 * @param append 是否追加数据
	 * @param result 应答内容
	 * @return 新增数据的数量, 返回0或更小则表示无新数据
	 */
	protected abstract int addItems(boolean append, Map<String, Object> result);

}
