/*
 * Opens the search result screen for one saved history keyword. KeywordAdapter creates one of
 * these for each bound row.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSSearchResultActivity;

class HistoryClickListener implements View.OnClickListener {

    final KeywordSearchFragment.KeywordAdapter adapter;

    private final String keyword;

    HistoryClickListener(KeywordSearchFragment.KeywordAdapter adapter, String keyword)
    {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    public void onClick(View v)
    {
        // The fragment is reached through the adapter, since KeywordAdapter is an inner class of
        // KeywordSearchFragment.
        Intent intent = new Intent(this.adapter.getFragment().getActivity(), HPDSSearchResultActivity.class);

        intent.putExtra("keyword", keyword);
        this.adapter.getFragment().startActivity(intent);
    }
}
