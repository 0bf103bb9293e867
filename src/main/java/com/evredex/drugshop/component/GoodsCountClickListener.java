/*
 * Handles clicks inside a cart item view by view id. The checkbox reports its state, and plus and
 * minus change goodsNumber and report it before showing the new count in both text views. The
 * trash button opens a confirmation dialog whose buttons are handled by ConfirmDeleteListener and
 * CancelDeleteListener.
 */
package com.evredex.drugshop.component;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.evredex.drugshop.R;

class GoodsCountClickListener implements View.OnClickListener {
	final GoodsItemView itemView;

	GoodsCountClickListener(GoodsItemView view) {
		itemView = view;
	}

	public void onClick(View view) { // 单击事件监听
		boolean isChecked;
		switch (view.getId()) {
		case R.id.image_check: {
			isChecked = ((CheckBox) view).isChecked();
			itemView.callback.onCheckedChanged(itemView.goodsId, isChecked);
			break;
		}
		case R.id.goods_add_number: { // 增加一件商品
			GoodsItemView goodsItemView = itemView;
			// Adding has no upper bound here.
			goodsItemView.goodsNumber = goodsItemView.goodsNumber + 1;
			itemView.callback.onNumberChanged(itemView.goodsId, itemView.goodsNumber);
			itemView.countText
					.setText(String.valueOf(itemView.goodsNumber));
			itemView.numberText
					.setText(String.valueOf(itemView.goodsNumber));
			break;
		}
		case R.id.goods_minus: { // 减少一件商品，最少为1
			// Minus stops at 1: a count of 1 stays 1, yet onNumberChanged is still called;
			// reaching 0 is left to the trash button.
			itemView.goodsNumber = itemView.goodsNumber <= 1 ? 1
					: itemView.goodsNumber - 1;
			itemView.callback.onNumberChanged(itemView.goodsId, itemView.goodsNumber);
			itemView.countText
					.setText(String.valueOf(itemView.goodsNumber));
			itemView.numberText
					.setText(String.valueOf(itemView.goodsNumber));

			break;
		}
		case R.id.goods_garbage: { // 删除按钮
			AlertDialog.Builder builder = new AlertDialog.Builder(
					itemView.context);
			builder.setMessage("确认删除吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new ConfirmDeleteListener(this));
			builder.setNegativeButton("取消", new CancelDeleteListener(this));
			builder.create().show();
			break;
		}
		default:
			break;
		}
	}
}
