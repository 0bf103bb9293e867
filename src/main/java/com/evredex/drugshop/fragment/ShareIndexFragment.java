/*
 * Builds the sharing home page: a header with a swipeable banner and its indicator, above a list
 * of article types. Everything comes from one unpaged, uncached "evredex.arctype.ShareIndex"
 * request that is loaded once, on create. createHeaderView makes bannerAdapter and viewPager,
 * which addItems and GestureTapListener use later, so the header must be built before either runs.
 * A single tap on a banner opens a web page, an article or a drug depending on the banner's type,
 * and taps on list rows go to ShareIndexItemClickListener.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.HPDSDetailsWebActivity;
import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.ArticleListAdapter;
import com.evredex.drugshop.adapter.BannerPagerAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;
import com.evredex.drugshop.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Map;

public class ShareIndexFragment extends BaseListFragment {
	private MyViewPager viewPager;
	private GestureDetector gestureDetector;

	private ArticleListAdapter indexAdapter;
	private BannerPagerAdapter bannerAdapter;

	public static Fragment newInstance() {
		Fragment fragment = new ShareIndexFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		indexAdapter = new ArticleListAdapter(getActivity());
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.divider);
		listView.setDivider(drawable);
		listView.setDividerHeight(AppUtils.dpToPx(getActivity(), 0.5f));

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(indexAdapter);

		listView.setOnItemClickListener(new ShareIndexItemClickListener(this));

		// Loads once, when created; returning to the fragment does not reload it.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View v = null;
		switch (status) {
		case STATUS_NODATA:
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nodata, null);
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

		// banner
		List<Map<String, Object>> bannerItems = (List<Map<String, Object>>) result
				.get("photos");

		// Banner items come from "photos" and list items from "lists"; a missing key leaves that
		// part unchanged.
		if (null != bannerItems) {
			bannerAdapter.setItems(bannerItems);
			bannerAdapter.notifyDataSetChanged();
		}
		// lists
		List<Map<String, Object>> lists = (List<Map<String, Object>>) result
				.get("lists");

		if (null != lists) {
			indexAdapter.setItems(lists, "", append);

			indexAdapter.notifyDataSetChanged();
		}

		// Returns the list adapter's count after the update; banners are not counted.
		return indexAdapter.getCount();
	}

	@Override
	protected View createHeaderView() {
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_hpdsexperience_sharing_header, null);
		// Single taps on the pager go through this detector to GestureTapListener.
		gestureDetector = new GestureDetector(getActivity(),
				new GestureTapListener());
		// The banner pages are handled by this fragment's child fragment manager.
		bannerAdapter = new BannerPagerAdapter(getChildFragmentManager());
		viewPager = (MyViewPager) headerView.findViewById(R.id.pager);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setGestureDetector(gestureDetector);
		viewPager.setIsOpen(true);
		CirclePageIndicator indicator = (CirclePageIndicator) headerView
				.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		return headerView;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {
		String cmd = "evredex.arctype.ShareIndex";
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams(cmd, tag);
		params.setCacheEnabled(false);
		params.setPaged(false);
		return params;
	}

	/**
	 * An inner class, so it can read the enclosing fragment's current pager page and banner data.
	 */
	class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
		Intent intent = null;

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			int child_index = viewPager.getCurrentItem();
			Map<String, Object> child_item = (Map<String, Object>) bannerAdapter
					.getItemData(child_index);
			// Does nothing when the current page has no data, but still reports the tap as
			// handled.
			if (child_item != null) {
				String banner_type = "" + child_item.get("type");
				// The banner's "type" picks the target, and its "url" is the value passed on. Type
				// "1" opens a web page with it as m_url, and "2" opens an article with it as id.
				// Any other type, including a missing one, opens a drug with it as goods_id. For
				// example, type 2 with url "15" opens article "15".
				if (banner_type.equals("1")) {
					intent = new Intent();
					intent.setClass(getActivity(), HPDSDetailsWebActivity.class);
					intent.putExtra("m_url", "" + child_item.get("url"));
					getActivity().startActivity(intent);
				} else if (banner_type.equals("2")) {
					intent = new Intent();
					intent.putExtra("id", "" + child_item.get("url"));
					intent.setClass(getActivity(),
							HPDSThisPaperDetailsActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent();
					intent.setClass(getActivity(),
							HPDSDrugDetailsActivity.class);
					intent.putExtra("goods_id", "" + child_item.get("url"));
					startActivity(intent);
				}
			}
			return true;
		}
	}
}
