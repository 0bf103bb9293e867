/*
 * Lists the symptom groups of one category, fetched from the server through the status-fragment
 * base class. The category comes from the arguments, and createRequest puts it in a request with
 * caching and paging switched off. createStatusView supplies the view for each load state.
 * onContentReady fills the list from the reply's info array, using the list view created with the
 * content-ok view.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.SymptomAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class SymptomsFragment extends BaseStatusFragment {

    private SymptomAdapter adapter;
    private ExpandableListView listView = null;
    private String category = null;

    /**
     * The category is stored on the instance and in the arguments; only the arguments copy
     * survives when the system recreates the fragment, and onCreate restores it from there.
     */
    public static Fragment newInstance(String category) {
        SymptomsFragment fragment = new SymptomsFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        fragment.category = category;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the request from category.
        if (this.getArguments() != null) {
            this.category = this.getArguments().getString("category");
        }
        super.onCreate(savedInstanceState);
        // The adapter exists before loading starts, so onContentReady can fill it.
        this.adapter = new SymptomAdapter(this.getActivity());
        // Loading starts in onCreate; onContentReady relies on the content view, and with it
        // listView, having been created by then.
        this.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View createStatusView(LoadStatus status) {
        // Stays null for any status not handled below.
        View contentLayout = null;
        switch (status) {
            case STATUS_NODATA:
                contentLayout = LayoutInflater.from(this.getActivity()).inflate(
                        R.layout.layout_errinfo_nodata, null);
                break;
            case STATUS_NONETWORK:
                contentLayout = LayoutInflater.from(this.getActivity()).inflate(
                        R.layout.layout_errinfo_nonetwork, null);
                break;
            case STATUS_WAITANSWER:
                contentLayout = new LoadingView(this.getActivity());
                break;
            case STATUS_CONTENTOK:
                contentLayout = LayoutInflater.from(this.getActivity()).inflate(
                        R.layout.layout_hpds_symptoms_of_drug, null);
                // Each time the content view is built, the field points at its new list, which
                // onContentReady then fills.
                this.listView = (ExpandableListView) contentLayout
                        .findViewById(R.id.listview);
                break;
            default:
                break;
        }
        return contentLayout;
    }

    @Override
    protected RequestParams createRequest() {
        String tag = null;
        tag = this.getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.arctype.getAllArctypes", tag);
        params.setCacheEnabled(false);
        // The category is sent as the id parameter of the arctype query.
        params.putParam("id", this.category);
        params.setPaged(false);
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onContentReady(Map<String, Object> data) {
        // info is cast to a list of maps; each map becomes one group in the adapter.
        List<Map<String, Object>> symptoms = (List<Map<String, Object>>) data
                .get("info");

        int count = symptoms.size();
        this.adapter.setGroups(symptoms);
        this.listView.setAdapter(this.adapter);
        // Every group is expanded; for example, a reply with three groups expands positions 0, 1
        // and 2.
        for (int i = 0; i < symptoms.size(); i++) {
            this.listView.expandGroup(i);
        }
    }
}
