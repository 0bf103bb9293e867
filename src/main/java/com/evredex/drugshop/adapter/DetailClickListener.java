/*
 * Opens the drug detail screen when a cart row is tapped, passing the item's goods id under the
 * "goods_id" extra. It starts the activity with the adapter's context.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.model.CartModel.CartItem;

class DetailClickListener implements View.OnClickListener {
    DetailClickListener(CartAdapter adapter, CartItem goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v){
        Intent mIntent = new Intent();
        mIntent.setClass(adapter.context, HPDSDrugDetailsActivity.class);
        // The detail screen reads this key, so renaming it must be matched there.
        mIntent.putExtra("goods_id", goods.getGoodsId());
        adapter.context.startActivity(mIntent);
    }

    final CartAdapter adapter;
    private final CartItem goods;
}
