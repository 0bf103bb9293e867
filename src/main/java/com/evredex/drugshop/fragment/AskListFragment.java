/*
 * Shows the server's question list for one search keyword in a pull-to-refresh list. The overrides
 * are hooks for BaseListFragment: buildRequest supplies the request, addItems takes the response
 * map, and createStatusView supplies the view for each load status. The keyword comes in through
 * the fragment arguments, is read in onCreate and is then sent in the request. A keyword that
 * returns results is also saved to the search history kept by PrefsHelper.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.SearchResultAdapter;
import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class AskListFragment extends BaseListFragment implements XListView.OnLoadListener
{
    private SearchResultAdapter adapter;

    /**
     * Null until newInstance or onCreate sets it; buildRequest and addItems both read it.
     */
    private String keyword = null;

    /**
     * Keyword is kept in the arguments, so it is restored if the system recreates the fragment.
     */
    public static Fragment newInstance(String keyword)
    {
        AskListFragment mainFragment = new AskListFragment();

        mainFragment.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        mainFragment.setArguments(args);

        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate, which calls buildRequest.
        if (getArguments() != null)
        {
            keyword = getArguments().getString("keyword");
        }

        super.onCreate(savedInstanceState);

        adapter = new SearchResultAdapter(getActivity());

        // Only pull-to-refresh is enabled, because buildRequest marks the request unpaged and
        // there is no next page to pull in.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so the list is reloaded each time the fragment comes back to the
        // front.
        loadFirstPage();
    }

    @Override
    protected View createStatusView(ViewStatus status)
    {
        View statusView = null;

        // Any status without a case here gets a null view.
        switch (status)
        {
            case STATUS_NODATA:

                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_noresult, null);

            break;

            case STATUS_NONETWORK:

                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);

            break;

            case STATUS_WAITANSWER:

                statusView = new LoadingView(getActivity());

            break;

            default:
            break;
        }

        return statusView;
    }

    @Override
    protected int addItems(boolean append, Map<String, Object> result)
    {
        // The response nests the rows under ask_lists, then ask_list. Both keys must be present,
        // because neither lookup is null-checked.
        result = (Map<String, Object>) result.get("ask_lists");

        List<Map<String, Object>> rsList = (List<Map<String, Object>>) result.get("ask_list");
        int nCount = rsList.size();

        // The keyword enters the search history only when it found at least one question, so a
        // search with no hits is not remembered.
        if (nCount > 0)
        {
            adapter.setItems(rsList, "", append);

            PrefsHelper.addSearchKey(keyword);
        }

        // Returns the number of rows in this response, or 0 when the list is empty.
        return nCount;
    }

    @Override
    protected View createHeaderView()
    {
        // This list has no header view, and createFooterView below likewise gives no footer.
        return null;
    }

    @Override
    protected View createFooterView()
    {
        return null;
    }

    @Override
    protected RequestParams buildRequest()
    {
        // The scene name is the class's simple name, AskListFragment.
        String sceneName = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.ask.getAskListsByKw", sceneName);

        // Caching is turned off, so each search goes to the server.
        params.setCacheEnabled(false);
        params.setPaged(false);

        params.putParam("keyword", keyword);

        return params;
    }
}
