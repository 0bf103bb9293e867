/*
 * Confirm handler for the delete dialog: it dismisses the dialog, sets the owning item's count to
 * 0, then passes the item's goods id to the item view's onDelete callback.
 */
package com.evredex.drugshop.component;

import android.content.DialogInterface;

class ConfirmDeleteListener implements
		android.content.DialogInterface.OnClickListener {

	final GoodsCountClickListener clickListener;

	ConfirmDeleteListener(GoodsCountClickListener listener) {
		clickListener = listener;
	}

	public void onClick(DialogInterface dialog, int which) { // 单击事件监听
		dialog.dismiss();
		clickListener.itemView.goodsNumber = 0;
		clickListener.itemView.callback.onDelete(clickListener.itemView.goodsId);
	}
}
