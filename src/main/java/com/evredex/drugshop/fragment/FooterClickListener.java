/*
 * Handles taps on the history footer of KeywordSearchFragment.
 */
package com.evredex.drugshop.fragment;

import android.view.View;

import com.evredex.drugshop.app.PrefsHelper;

class FooterClickListener implements View.OnClickListener {

    final KeywordSearchFragment fragment;

    FooterClickListener(KeywordSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    // Clears the search history and refreshes the list
    public void onClick(View v)
    {
        PrefsHelper.clearSearchHistory();

        this.fragment.refreshHistory();
        // refreshHistory notifies the adapter only when stored history is non-null. This call
        // makes the emptied list redraw even when the history comes back null.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
