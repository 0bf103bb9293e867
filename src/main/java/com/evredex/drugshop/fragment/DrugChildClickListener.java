/*
 * Translates a tapped child row back to its drug record so the detail screen receives that drug's
 * goods_id.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.evredex.drugshop.HPDSDrugDetailsActivity;

/**
 * Opens the drug detail screen for the tapped drug.
 */
class DrugChildClickListener implements
        ExpandableListView.OnChildClickListener {
    final DrugSearchFragment fragment;

    DrugChildClickListener(DrugSearchFragment drugSearchFragment) {
        fragment = drugSearchFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSDrugDetailsActivity.class);
        // The adapter's child is a drug name. Its index in names is also its index in drugs,
        // because the load task builds both lists in the same order. A repeated name resolves to
        // its first match.
        int index = fragment.names.indexOf(fragment.adapter.getChild(groupPosition, childPosition));
        intent.putExtra("goods_id", "" + fragment.drugs.get(index).get("goods_id"));
        this.fragment.startActivity(intent);
        // Returning false tells the list view that the click was not consumed.
        return false;
    }
}
