/*
 * Lists the articles of one column. buildRequest asks the server for the articles of the stored
 * typeId, and addItems hands the reply's "arcList" rows to the adapter. No status, header or
 * footer views are supplied, so each of those hooks returns null.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evredex.drugshop.adapter.InformationListAdapter;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.RequestTask;

import java.util.List;
import java.util.Map;

/**
 * Article list of the column typeId.
 */
public class ArcListFragment extends BaseListFragment implements RequestTask.ResponseCallback {

    private String typeId = null;
    private InformationListAdapter adapter;

    public static Fragment newInstance(String typeid) {
        ArcListFragment fragment = new ArcListFragment();
        // typeId is written straight into the field, so it is held only by the instance this
        // factory returns, and it is sent as the "typeid" request parameter.
        fragment.typeId = typeid;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InformationListAdapter(getActivity());
        // Relies on super.onCreate having prepared listView, and the adapter must exist before
        // addItems runs.
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page.
        loadFirstPage();
    }

    @Override
    protected View createStatusView(ViewStatus status) {
        return null;
    }

    @Override
    protected int addItems(boolean append, Map<String, Object> data) {
        List<Map<String, Object>> articles = (List<Map<String, Object>>)data.get("arcList");
        int count = 0;
        if (articles != null) {
            // The append flag goes through to the adapter unchanged. A missing "arcList" leaves
            // the adapter untouched and reports 0 rows.
            adapter.setItems(articles, "", append);
            count = articles.size();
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
        String rtag = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.archives.getArcList", rtag);
        params.putParam("typeid", typeId);
        return params;
    }
}
