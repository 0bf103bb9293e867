/*
 * Click handler for a question row's action button. It opens HPDSAskForDetailsActivity from the
 * adapter's context, passing the question id as the string extra "id"; a missing id is sent as
 * "null".
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.HashMap;

class QuestionItemClickListener implements View.OnClickListener {
    private final HashMap item;
    final QuestionAdapter adapter;

    QuestionItemClickListener(QuestionAdapter adapter, HashMap item) {
		this.adapter = adapter;
        this.item = item;
    }

	@Override
	public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.context, HPDSAskForDetailsActivity.class);
        intent.putExtra("id", item.get("id")+"");
        this.adapter.context.startActivity(intent);
    }
}
