/*
 * When the body of a ShareListAdapter2 row is tapped, starts HPDSThisPaperDetailsActivity through
 * the adapter's context.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;

import java.util.Map;

class ShareItemClickListener2 implements View.OnClickListener {

	private final Map item;
	final ShareListAdapter2 adapter;

	ShareItemClickListener2(ShareListAdapter2 adapter, Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, HPDSThisPaperDetailsActivity.class);
		// The id extra is always a String here; a map without "id" sends "null".
		intent.putExtra("id", item.get("id") + "");
		adapter.context.startActivity(intent);
	}
}
