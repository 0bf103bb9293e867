/*
 * Opens HPDSThisPaperDetailsActivity for the tapped share row, starting it from the adapter's
 * context.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;

import java.util.Map;

class ShareItemClickListener implements View.OnClickListener {

	private final Map item;
	final ShareListAdapter adapter;

	ShareItemClickListener(ShareListAdapter adapter,Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, HPDSThisPaperDetailsActivity.class);
		// The id is passed as text, so a missing id arrives as the string "null".
		intent.putExtra("id", item.get("id") + "");
		adapter.context.startActivity(intent);
	}
}
