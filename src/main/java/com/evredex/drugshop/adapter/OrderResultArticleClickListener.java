/*
 * Click handler for a related-article row after order submission. It opens
 * HPDSThisPaperDetailsActivity from the adapter's context, passing the row's id as the string
 * extra "id".
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;

import java.util.HashMap;

class OrderResultArticleClickListener implements View.OnClickListener {
	private final HashMap item;
	final OrderResultArticleAdapter adapter;

	OrderResultArticleClickListener(OrderResultArticleAdapter adapter,
			HashMap hashMap) {
		this.adapter=adapter;
		this.item=hashMap;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, HPDSThisPaperDetailsActivity.class);
		// A missing id is sent as the text "null".
		intent.putExtra("id", item.get("id") + "");
		adapter.context.startActivity(intent);
	}
}
