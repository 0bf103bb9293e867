/*
 * Shows every drug in the local database as an expandable list grouped by letter, with a side
 * index bar for jumping between groups. onCreate starts the background load. When the load
 * finishes, LoadSuccessTask calls setupList, which needs both the views from onCreateView and the
 * names and drugs fields filled by the load. The package-private fields are state shared with the
 * helper listeners and tasks in this package.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.DatabaseManager;
import com.evredex.drugshop.pinyin.AssortView;
import com.evredex.drugshop.pinyin.DrugGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrugSearchFragment extends Fragment {
    private AssortView assortView;
    ExpandableListView listView;
    DrugGroupAdapter adapter;
    DatabaseManager repository;
    /**
     * Bound to the main looper, so runnables posted from the loading thread run on the UI thread.
     */
    Handler handler;
    List<String> names;
    /**
     * Stays null until the background load assigns it; names then holds these records' names in
     * the same order.
     */
    ArrayList<HashMap<String, Object>> drugs = null;

    public static Fragment newInstance() {
        return new DrugSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.repository = DatabaseManager.getInstance(this.getActivity());
        this.handler = new Handler(this.getActivity().getMainLooper());
        new Thread(new DrugLoadTask(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.layout_hpds_drug_search, container, false);
        this.listView = (ExpandableListView) contentView.findViewById(R.id.elist);
        assortView = (AssortView) contentView.findViewById(R.id.assort);
        return contentView;
    }

    /**
     * Runs on the main thread once loading is done, building the grouped adapter from names and
     * attaching the click and index listeners.
     */
    final void setupList() {
        this.adapter = new DrugGroupAdapter(this.getActivity(), this.names);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setOnChildClickListener(new DrugChildClickListener(this));
        int count = this.adapter.getGroupCount();
        // Every group is expanded, so all drugs show without tapping a header.
        for (int i = 0; i < count; i++) {
            this.listView.expandGroup(i);
        }
        // The index listener is attached only here, so the letter bar does nothing until the data
        // has loaded.
        this.assortView.setOnTouchAssortListener(new AssortTouchListener(this));
    }
}
