/*
 * Lists the signed-in user's feedback entries. buildRequest asks for the current user's feedback
 * without paging or caching, and addItems passes the reply's "info" list to the adapter.
 * createStatusView supplies the no-data, no-network and loading views, and no header or footer is
 * added.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.ShareListAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class MyFeedbackFragment extends BaseListFragment implements XListView.OnLoadListener {

    private ShareListAdapter adapter;
    public static Fragment newInstance() {
        return new MyFeedbackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ShareListAdapter(getActivity());
        // Only pull-to-refresh is enabled; loading more is switched off, matching the unpaged
        // request.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page, so returning to this screen refreshes the list.
        loadFirstPage();
    }

    @Override
    protected View createStatusView(ViewStatus status) {
        View statusView = null;
        switch (status) {
            case STATUS_NODATA:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
                break;
            case STATUS_NONETWORK:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
                break;
            case STATUS_WAITANSWER:
                statusView = new LoadingView(getActivity());
                break;
            // No view is returned for the content status or for any status not listed.
            case STATUS_CONTENTOK:
                break;
            default:
                break;
        }
        return statusView;
    }

    @Override
    protected int addItems(boolean append, Map<String, Object> data) {
        // A missing "info" list leaves the adapter as it was and reports 0 rows. Otherwise the
        // rows and the append flag go to the adapter and their count is returned.
        List<Map<String, Object>> feedbackList = (List<Map<String, Object>>)data.get("info");
        if (feedbackList != null) {
            adapter.setItems(feedbackList, "", append);
            return feedbackList.size();
        } else {
            return 0;
        }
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
        String user_id = UserPrefs.getUserValue(getActivity(), "user_id");
        String rtag = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.member.myFeedbackArchives", rtag);
        params.setCacheEnabled(false);
        params.setPaged(false);
        // The user id is read from preferences on every request and is sent even if it is null.
        params.putParam("user_id", user_id);
        return params;
    }
}
