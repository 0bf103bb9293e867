package com.evredex.drugshop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.ProductListAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;
import java.util.Map;

/**
 * Product list for one category, loaded in a single unpaged request.
 */
public class ProductListFragment extends BaseListFragment implements
		XListView.OnLoadListener {
	private String cateId = null;// 商品分类

	private ProductListAdapter adapter;

	private ApiRequest apiRequest;
	private ResponseHandler apiTask;

	public static Fragment newInstance(String catId) {
		ProductListFragment fragment = new ProductListFragment();

		// Also stored in the arguments, so it is kept if the system recreates the fragment.
		Bundle args = new Bundle();
		args.putString("cate_id", catId);
		fragment.setArguments(args);
		fragment.cateId = catId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which builds the request from cateId.
		Bundle args = getArguments();
		if (args != null) {
			cateId = args.getString("cate_id");
		}
		super.onCreate(savedInstanceState);
		adapter = new ProductListAdapter(getActivity());

		// Pull-to-load is enabled even though the request is not paged.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		listView.setAdapter(adapter);
 
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Image loading pauses while the list scrolls or flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View v = null;
		switch (status) {
		case STATUS_NODATA:
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nodata_white, null);
			break;
		case STATUS_NONETWORK:
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			v = new LoadingView(getActivity());
			break;
		}
		return v;
	}

	@Override
	protected int addItems(boolean append, Map<String, Object> result) {
		int count = 0;

		List<Map<String, Object>> productItems = (List<Map<String, Object>>) result
				.get("goods_list");

		if (null != productItems) {
			count = productItems.size();
			// The append flag is passed on to the adapter to decide whether the items are
			// replaced.
			adapter.setItems(productItems, "", append);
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
		String cmd = "evredex.product.getProductLists";
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams(cmd, tag);
		// Cached results can be reused; the tag is the same for every category, but the cache
		// file is named by the whole request, cate_id included.
		params.setCacheEnabled(true);
		params.setPaged(false);
		params.putParam("cate_id", cateId);

		return params;
	}
}
