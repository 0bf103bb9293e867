/*
 * Handles a click on a cart row's checkbox. It copies the box's new checked state into the item at
 * the captured position, shows a short toast with the item name and state, and tells the adapter's
 * CartView listener that the cart changed.
 */
package com.evredex.drugshop.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.evredex.drugshop.model.CartModel.CartItem;

class CheckClickListener implements View.OnClickListener {
    CheckClickListener(CartAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v){
        CheckBox box = (CheckBox)v;
        // The item is looked up by the position captured at bind time, so it assumes the list has
        // not changed since then.
        CartItem cartItem = adapter.getItemData(position);
        cartItem.setChecked(box.isChecked());
        Toast.makeText(adapter.context, String.valueOf(cartItem.getName())+cartItem.isChecked(), Toast.LENGTH_SHORT).show();
        adapter.refreshListener.onCartChanged();
    }

    final CartAdapter adapter;
    private final int position;
}
