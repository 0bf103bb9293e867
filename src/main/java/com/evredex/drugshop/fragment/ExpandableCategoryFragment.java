/*
 * Loads the product category list from the server and shows it as an expandable list with one
 * group open at a time. createStatusView returns the view for each load status, and for
 * STATUS_CONTENTOK it also builds the list view and adapter. onContentReady then fills that
 * adapter from the cate_list entry of the response. GroupExpandListener reads listView and adapter
 * from this fragment whenever a group opens.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.CategoryAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class ExpandableCategoryFragment extends BaseStatusFragment
{
    private Handler handler;

    /**
     * Package-private, like adapter, so that GroupExpandListener can reach both. It stays null
     * until the content view is built.
     */
    ExpandableListView listView = null;

    private List<Map<String, Object>> categories = null;

    CategoryAdapter adapter = null;

    private ExpandableListView.OnGroupExpandListener groupExpandListener = new GroupExpandListener(this);

    public static Fragment newInstance()
    {
        ExpandableCategoryFragment categoryFragment = new ExpandableCategoryFragment();

        return categoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Loading starts as soon as the fragment is created, before any view exists.
        loadData();
    }

    @Override
    protected View createStatusView(LoadStatus status)
    {
        View statusView = null;

        switch (status)
        {
            case STATUS_NODATA:

                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);

            break;

            case STATUS_NONETWORK:

                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);

            break;

            case STATUS_WAITANSWER:

                statusView = new LoadingView(getActivity());

            break;

            case STATUS_CONTENTOK:

                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_symptoms_of_drug, null);

                // listView and adapter exist only after this branch runs. onContentReady
                // depends on them.
                listView = (ExpandableListView) statusView.findViewById(R.id.listview);
                // Removes the default expand arrow drawn beside each group.
                listView.setGroupIndicator(null);

                adapter = new CategoryAdapter(getActivity());
                // The adapter is attached to listView only in onContentReady, once data has
                // arrived.
                listView.setOnGroupExpandListener(groupExpandListener);

            break;

            default:
            break;
        }

        return statusView;
    }

    @Override
    protected void onContentReady(Map<String, Object> resultSet)
    {
        // A null response, or one without cate_list, leaves the list without an adapter, so no
        // categories are shown.
        if (resultSet != null)
        {
            categories = (List<Map<String, Object>>) resultSet.get("cate_list");

            if (categories != null)
            {
                adapter.setData(categories);
                // Because setData runs before the adapter is attached, the list first appears
                // already filled.
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected RequestParams createRequest()
    {
        String tag = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.product.catelist", tag);

        // A single unpaged request returns the whole category list.
        params.setPaged(false);
        params.setTimeout(86400);

        return params;
    }
}
