/*
 * Click handler for a related-question row. It opens HPDSAskForDetailsActivity and passes the
 * row's id as the string extra "id".
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.HashMap;

class RelatedQuestionClickListener implements View.OnClickListener {
	private final HashMap item;
	final RelatedQuestionAdapter adapter;

	RelatedQuestionClickListener(RelatedQuestionAdapter adapter,
			HashMap hashMap) {
		this.adapter=adapter;
		this.item=hashMap;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, HPDSAskForDetailsActivity.class);
		intent.putExtra("id", item.get("id") + "");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not an
        // Activity, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
	}
}
