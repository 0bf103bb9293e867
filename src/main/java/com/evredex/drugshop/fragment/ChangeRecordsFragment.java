/*
 * Shows the current user's exchange records in a pull-to-refresh list built on BaseListFragment.
 * The request is built for the stored user_id with caching and paging off, and the first page is
 * reloaded each time the fragment resumes. Each response's "info" list goes to
 * ChangeRecordsAdapter, and the status views come from error layouts or a LoadingView.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.ChangeRecordsAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 兑换记录列表
 */
public class ChangeRecordsFragment extends BaseListFragment implements XListView.OnLoadListener {
	
    private ChangeRecordsAdapter adapter;
    public static Fragment newInstance() {
        return new ChangeRecordsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ChangeRecordsAdapter(getActivity());
        // Pull-to-refresh only. Loading more is disabled, matching setPaged(false) in
        // buildRequest.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, so coming back to this screen fetches the records again.
    	loadFirstPage();
    	
    }
    
	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		switch (status) {
			case STATUS_NODATA:
				view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
				break;
			case STATUS_NONETWORK:
				view	 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
				break;
			case STATUS_WAITANSWER:
				view = new LoadingView(getActivity());
				break;
			case STATUS_CONTENTOK:
				break;
			default:
				break;
		}
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int addItems(boolean append,	Map<String, Object> content) {
		
		// Expects the response to hold a list under "info"; the returned count is that list's
		// size, so 5 records give 5.
		List<Map<String, Object>> items = (List<Map<String, Object>>)(content.get("info"));
		int resultCount = items.size();
		adapter.setItems(items, "", append);
		
		return resultCount; 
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
		// Read from the stored user preferences and sent as the request's user_id.
		String user_id = UserPrefs.getUserValue(getActivity(), "user_id");
		
        // The tag is the simple class name.
        String tag = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.member.integralExchangeLog", tag);
        params.setCacheEnabled(false);
        params.setPaged(false);
        params.putParam("user_id", user_id);

        return params;
	}

}
