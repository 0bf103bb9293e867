/*
 * Opens HPDSDrugDetailsActivity for the product tapped in RecommendFragment's list.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.app.NameIndexItem;

class ProductClickListener3 implements AdapterView.OnItemClickListener {

    final RecommendFragment fragment;

    ProductClickListener3(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // The cast expects the adapter to return NameIndexItem entries. Their extra holds the
        // goods_id text set in ParseListTask, or the same value read back from the cache.
        NameIndexItem product = (NameIndexItem) adapterview.getItemAtPosition(position);

        Intent intent = new Intent(this.fragment.getActivity(), HPDSDrugDetailsActivity.class);

        intent.putExtra("goods_id", product.getExtra());

        this.fragment.startActivity(intent);
    }
}
