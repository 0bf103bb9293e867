/*
 * Loads the disease index once, when the fragment is created, and shows it as an expandable list.
 * The request is unpaged and bypasses the cache. When content arrives, the groups from "info" go
 * into the adapter, a header is added and every group is expanded. The base class calls
 * createStatusView with a status to build each view. It then calls onContentReady with the parsed
 * result.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.ExpandableIndexAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class EncyclopediaFragment extends BaseStatusFragment
{

	private ExpandableListView indexListView = null;
	private EditText searchInput;
	private ExpandableIndexAdapter indexAdapter;

	public static Fragment newInstance()
	{

		return new EncyclopediaFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		indexAdapter = new ExpandableIndexAdapter(getActivity());
		// Runs in onCreate, not onResume, so the index is fetched once per creation and not on
		// every return.
		loadData();
	}

	@Override
	protected View createStatusView(LoadStatus status)
	{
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
		case STATUS_CONTENTOK:
			containerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_symptoms_of_drug, null);
			// indexListView is assigned only for STATUS_CONTENTOK, and onContentReady dereferences
			// it, so content must be delivered after that view is built.
			indexListView = (ExpandableListView) containerView.findViewById(R.id.listview);
			break;
		}

		return containerView;
	}

	@Override
	protected RequestParams createRequest()
	{
		String tag = this.getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.ask.getDiseaseIndex", tag);
		request.setCacheEnabled(false);
		request.setPaged(false);
		return request;
	}

	@Override
	protected void onContentReady(Map<String, Object> result)
	{
		
		List<Map<String, Object>> items = (List<Map<String, Object>>) result.get("info");

		int size = items.size();

		indexAdapter.setGroups(items);
		
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpdsencyclopedias_header, null);

		indexListView.addHeaderView(headerView);
		
		indexListView.setAdapter(indexAdapter);

		// Group positions exclude the header, so 5 groups expand positions 0 through 4 and all of
		// them open.
		for (int i = 0; i < items.size(); i++)
		{
			indexListView.expandGroup(i);
		}
	}
}
