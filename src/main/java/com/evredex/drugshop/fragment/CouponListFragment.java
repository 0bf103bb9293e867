/*
 * Shows one type of coupon for the signed-in member as a pull-to-refresh list built on
 * BaseListFragment. newInstance puts the type into the arguments, and onCreate copies it into
 * operateType and wires the adapter to the inherited listView. buildRequest sends the type as the
 * "operate" parameter along with the stored member_id. Every onResume asks for the first page
 * again, and addItems replaces the adapter's rows with the response's "list". The header's about
 * row opens the coupon rules page through CouponRuleClickListener.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CouponAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseListFragment implements XListView.OnLoadListener {

	private CouponAdapter adapter;
	
	//优惠卷类型
	private String operateType = null;

	/**
	 * The type string ends up unchanged as the "operate" request parameter; a null type is stored
	 * and sent as null.
	 */
	public static Fragment newInstance(String type)
	{
		CouponListFragment fragment =  new CouponListFragment();
		// The type is kept in the arguments Bundle, so it survives recreation.
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate, which calls buildRequest.
		operateType = getArguments().getString("type");
		super.onCreate(savedInstanceState);
		adapter = new CouponAdapter(getActivity());
		// Loading more is off because buildRequest marks the request as unpaged, so one response
		// carries the whole list; only pull-to-refresh stays available.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, not just the first one, so the coupon list is fetched again each
		// time the fragment comes back to the foreground.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status)
	{
		// Any status other than the three handled cases returns null.
		View containerView = null;

		switch (status)
		{
		case STATUS_NODATA:
			containerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
			break;
		case STATUS_NONETWORK:
			containerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			containerView = new LoadingView(getActivity());
			break;
		}

		return containerView;
	}

	@Override
	protected int addItems(boolean append, Map<String, Object> data)
	{
		int itemCount = 0;
		List<Map<String, Object>> items = (List<Map<String, Object>>) data.get("list");
		if (items != null)
		{
			itemCount = items.size();
			adapter.setItems(items);
		}

		return itemCount;
	}

	@Override
	protected View createHeaderView()
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_layout_hpds_couponl_header, null);
		
		LinearLayout lay_coupon_about = (LinearLayout)view.findViewById(R.id.lay_coupon_about);
		
		// The listener keeps a reference to this fragment so it can use the fragment's activity as
		// the launch context.
		lay_coupon_about.setOnClickListener(new CouponRuleClickListener(this));
		return view;
	}

	@Override
	protected View createFooterView()
	{
		return null;
	}

	@Override
	protected RequestParams buildRequest()
	{
		// The simple class name is the tag, so every coupon type shares one tag.
		String tag = this.getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.Api.coupon",  tag);
		request.setCacheEnabled(false);
		request.setPaged(false);
		// member_id is read from UserPrefs each time a request is built, so a change of user takes
		// effect on the next load.
		request.putParam("member_id", UserPrefs.getUserValue(getActivity(), "member_id"));
		request.putParam("operate", operateType);

		return request;
	}

}
