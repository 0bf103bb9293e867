/*
 * Click handler for a search-result row. It starts HPDSAskForDetailsActivity from the adapter's
 * context, passing the row's id as the string extra "id"; a missing id is sent as "null".
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.Map;

class SearchResultClickListener implements View.OnClickListener {
    private final Map item;
     final SearchResultAdapter adapter;

    SearchResultClickListener(SearchResultAdapter searchResultAdapter,Map map) {
       this.adapter=searchResultAdapter;
       this.item=map;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, HPDSAskForDetailsActivity.class);
        intent.putExtra("id", item.get("id") + "");
        adapter.context.startActivity(intent);
    }
}
