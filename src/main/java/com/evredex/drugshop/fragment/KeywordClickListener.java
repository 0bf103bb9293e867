/*
 * Opens the search result screen for a keyword chip in KeywordSearchFragment.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSSearchResultActivity;

import java.util.Map;

class KeywordClickListener implements View.OnClickListener {

    final KeywordSearchFragment fragment;

    KeywordClickListener(KeywordSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // The tag is the chip's index into fragment.keywords, set in onActivityCreated. A missing
        // keyname is sent as the text null because of the string concatenation.
        int nIndex = ((Integer) v.getTag()).intValue();
        Intent intent = new Intent(this.fragment.getActivity(), HPDSSearchResultActivity.class);

        intent.putExtra("keyword", "" + this.fragment.keywords.get(nIndex).get("keyname"));
        this.fragment.startActivity(intent);
    }
}
