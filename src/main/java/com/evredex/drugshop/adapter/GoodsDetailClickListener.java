/*
 * Opens the drug detail screen for one commodity item, passing its goods_id as a string extra.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSDrugDetailsActivity;

import java.util.HashMap;

class GoodsDetailClickListener implements View.OnClickListener {
    private final HashMap item;
    final CommodityListAdapter owner;
    GoodsDetailClickListener(CommodityListAdapter commodityListAdapter, HashMap map) {
        owner = commodityListAdapter;
        item = map;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(owner.context, HPDSDrugDetailsActivity.class);
        intent.putExtra("goods_id", String.valueOf(item.get("goods_id")));
        // The new-task flag lets startActivity run from an adapter context that need not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);

    }
}
