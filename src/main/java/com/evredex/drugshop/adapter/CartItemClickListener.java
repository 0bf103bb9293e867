/*
 * Handles clicks on cart row buttons: minus and add change the quantity shown in the row, and
 * delete opens a confirm dialog. The row is found through the holder stored in the clicked view's
 * tag, and only the two text views are updated.
 */
package com.evredex.drugshop.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evredex.drugshop.R;

class CartItemClickListener implements View.OnClickListener {
	final CartGoodsAdapter adapter;
	CartItemClickListener(CartGoodsAdapter goodsAdapter) {
		adapter = goodsAdapter;
	}

	@Override
	public void onClick(View v) {
		int goodsNumber = 1;

		CartGoodsAdapter.CartViewHolder vh = (CartGoodsAdapter.CartViewHolder) v.getTag();
		switch (v.getId()) {
			// Decrements down to a floor of 1: 3 becomes 2, while 1 stays 1 because goodsNumber
			// keeps its initial value.
			case R.id.goods_minus:
				int currentNumber = Integer.valueOf(vh.numberText.getText() + "");
				if(currentNumber>1){
					goodsNumber = currentNumber - 1;
				}
				vh.quantityText.setText(String.valueOf(goodsNumber));
				vh.numberText.setText(String.valueOf(goodsNumber));
				break;
			case R.id.goods_add_number:
				goodsNumber = Integer.valueOf(vh.numberText.getText() + "");
				vh.quantityText.setText(String.valueOf(goodsNumber+1));
				vh.numberText.setText(String.valueOf(goodsNumber+1));
				break;

			case R.id.goods_garbage:
				AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
				builder.setMessage("确认删除吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new ConfirmDismissListener(this));
				builder.setNegativeButton("取消", new CancelDismissListener(this));
				builder.create().show();
				break;
		}
	}
}
