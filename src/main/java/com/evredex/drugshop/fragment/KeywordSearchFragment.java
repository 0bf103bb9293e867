/*
 * Builds the search start screen: a header of keyword chips from the list given to newInstance,
 * with the saved search history from PrefsHelper below it. Tapping a chip opens
 * HPDSSearchResultActivity through KeywordClickListener, and tapping a history row does the same
 * through HistoryClickListener, each passing its keyword. The footer clears the history through
 * FooterClickListener, which then calls refreshHistory. refreshHistory uses footerView and
 * adapter, so onCreateView must run first; onResume, which calls it, comes after onCreateView in
 * the fragment lifecycle.
 */
package com.evredex.drugshop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.component.MyViewGroup;

import java.util.List;
import java.util.Map;

public class KeywordSearchFragment extends Fragment
{
    private ListView listView;

    private MyViewGroup keywordGroup;

    /**
     * Each entry's keyname is shown as a chip. The field is package-private so
     * KeywordClickListener can read it by index.
     */
    List<Map<String, Object>> keywords = null;

    private View footerView;

    KeywordAdapter adapter;

    /**
     * Backing list for KeywordAdapter; while it is null there are no rows.
     */
    private List<String> history = null;

    /**
     * Keywords are stored in a field rather than in arguments, so a fragment recreated by the
     * system has them null and shows no keyword chips.
     */
    public static Fragment newInstance(List<Map<String, Object>> keywords)
    {
        KeywordSearchFragment fragment = new KeywordSearchFragment();

        fragment.keywords = keywords;

        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        refreshHistory();
    }

    final void refreshHistory()
    {
        // Hidden first, so it stays hidden when no history is stored.
        footerView.setVisibility(View.GONE);

        history = PrefsHelper.getSearchKeys();

        if (history != null)
        {
            // The footer shows only when the re-read history has at least one entry. Three saved
            // keys give a count of 3 and a visible footer, while an empty list hides it.
            if (adapter.getCount() > 0)
            {
                footerView.setVisibility(View.VISIBLE);
            }
            else
            {
                footerView.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.layout_hpds_search, container, false);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_kwsearch_header, null);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_kwsearch_footer, null);

        adapter = new KeywordAdapter(getActivity());

        keywordGroup = (MyViewGroup) headerView.findViewById(R.id.viewgroup_kw);

        listView = (ListView) rootView.findViewById(R.id.listview);

        // Header and footer are added before setAdapter, because older Android versions of
        // ListView reject addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        footerView.setOnClickListener(new FooterClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        int nCount = keywords != null ? keywords.size() : 0;

        // Clears any children the header group already holds before adding one chip per keyword.
        keywordGroup.removeAllViews();

        for (int i = 0; i < nCount; i++)
        {
            View child = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_keyword_item, null);

            TextView tv = (TextView) child.findViewById(R.id.tv_keyword);

            tv.setText("" + keywords.get(i).get("keyname"));
            // KeywordClickListener uses this index tag later to find the keyword.
            tv.setTag(i);
            tv.setOnClickListener(new KeywordClickListener(this));

            keywordGroup.addView(child);
        }
    }

    /**
     * Lists the history strings by reading the fragment's history field directly. refreshHistory
     * changes the rows by replacing that list and then notifying the adapter.
     */
    class KeywordAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;

        public KeywordAdapter(Context context)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        KeywordSearchFragment getFragment()
        {
            return KeywordSearchFragment.this;
        }

        @Override
        public int getCount()
        {
            // Returns zero rows while history is null.
            return history != null ? history.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return history.size();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final String kw = history.get(position);
            ItemHolder holder = null;

            // Row views are recycled, and ItemHolder saves repeating the label lookup on each
            // bind.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.layout_category_item, null, false);

                holder = new ItemHolder();

                holder.label = (TextView) convertView.findViewById(R.id.tv_keyword_content);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.label.setText(String.valueOf(kw));
            // A new listener is attached on every bind, so a recycled row opens its current
            // keyword, not the one it first showed.
            holder.label.setOnClickListener(new HistoryClickListener(this, kw));

            return convertView;
        }

        private class ItemHolder
        {
            TextView label;
        }
    }
}
