/*
 * Raises a cart item's quantity when a row's plus button is clicked, then shows the new number and
 * tells the adapter's CartView listener that the cart changed.
 */
package com.evredex.drugshop.adapter;

import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.model.CartModel.CartItem;

class AddClickListener implements View.OnClickListener {
    AddClickListener(CartAdapter adapter, CartItem goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v){
        // The tag is the row's count TextView, set in CartAdapter.getView before this listener is
        // attached.
        TextView text = (TextView)v.getTag();
        text.setText(""+goods.increaseNumber());
        adapter.refreshListener.onCartChanged();
    }

    final CartAdapter adapter;
    private final CartItem goods;
}
