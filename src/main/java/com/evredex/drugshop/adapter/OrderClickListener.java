/*
 * Opens the order details screen for one order row. It passes the order number under the
 * "order_sn" extra and starts the activity with the adapter's context.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSOrderDetailsActivity;

import java.util.HashMap;

class OrderClickListener implements View.OnClickListener {
    OrderClickListener(OrderAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.orderData = map;
    }

    @Override
    public void onClick(View v){
        Intent detailsIntent=new Intent();
        detailsIntent.setClass(adapter.context, HPDSOrderDetailsActivity.class);
        // order_sn is read at click time, not at bind time, from the same map the row was bound
        // with.
        detailsIntent.putExtra("order_sn",orderData.get("order_sn").toString());
        adapter.context.startActivity(detailsIntent);
    }

    final OrderAdapter adapter;
    private final HashMap orderData;
}
