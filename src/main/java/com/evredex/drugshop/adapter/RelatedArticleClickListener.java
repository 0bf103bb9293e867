/*
 * Click handler for a related-article row. It opens HPDSThisPaperDetailsActivity from the
 * adapter's context and passes the row's id as the string extra "id", which is "null" when no id
 * is present.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;

import java.util.HashMap;

class RelatedArticleClickListener implements View.OnClickListener {
	private final HashMap item;
	final RelatedArticleAdapter adapter;

	RelatedArticleClickListener(RelatedArticleAdapter adapter,
			HashMap hashMap) {
		this.adapter=adapter;
		this.item=hashMap;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, HPDSThisPaperDetailsActivity.class);
		intent.putExtra("id", item.get("id") + "");
		adapter.context.startActivity(intent);
	}
}
