/*
 * Applies the select-all box to the cart. It marks every item in the model, refreshes the totals
 * through onCartChanged, then ticks the goods_check box in each row now on screen.
 */
package com.evredex.drugshop.fragment;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evredex.drugshop.R;

class CartCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CartFragment cartFragment;

	CartCheckListener(CartFragment fragment) {
		this.cartFragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isCheck) {
		if (cartFragment.cartData != null) {
			cartFragment.cartData.setAllChecked(isCheck);
			cartFragment.onCartChanged();

			// getChildCount counts only attached rows, so rows scrolled off screen get only the
			// model change.
			int len = cartFragment.listView.getChildCount();
			for (int i = 0; i < len; i++) {
				CheckBox checkBox = (CheckBox) cartFragment.listView.getChildAt(i).findViewById(R.id.goods_check);
				if (checkBox != null) {
					checkBox.setChecked(isCheck);
				}
			}
		}
	}
}
