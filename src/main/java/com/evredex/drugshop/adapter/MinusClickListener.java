/*
 * Lowers a cart item's quantity when the minus button is clicked. It writes the value from
 * decreaseNumber into the count TextView held in the button's tag, then notifies the adapter's
 * CartView listener.
 */
package com.evredex.drugshop.adapter;

import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.model.CartModel.CartItem;

    class MinusClickListener implements View.OnClickListener {
        MinusClickListener(CartAdapter adapter, CartItem goods) {
            this.adapter = adapter;
            this.goods = goods;
        }

        @Override
        public void onClick(View v){
            TextView text = (TextView)v.getTag();
            text.setText(""+goods.decreaseNumber());
            adapter.refreshListener.onCartChanged();
        }

        final CartAdapter adapter;
        private final CartItem goods;
    }
