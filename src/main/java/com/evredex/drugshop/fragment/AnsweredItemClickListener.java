/*
 * Handles taps in the answered-questions list by looking up the tapped row's question map through
 * the owning fragment's adapter and starting the question detail activity with its "qid" value.
 * The fragment's fields are read at click time, so the listener can be built before the adapter
 * exists.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.Map;

class AnsweredItemClickListener implements AdapterView.OnItemClickListener{
	final AnsweredQuestionsFragment fragment;
	AnsweredItemClickListener(AnsweredQuestionsFragment answeredQuestionsFragment) {
		fragment = answeredQuestionsFragment; 
	}
	/**
	 * Example: with one header view, position 3 reads adapter item 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Positions count the list's pull header before the adapter items.
		Map<String, Object> questionInfo = fragment.adapter.getItemData(position - fragment.listView.getHeaderViewsCount());
        // The question id sits under "qid".
        String questionId = "" + questionInfo.get("qid");
        // A map without "qid" gives the string "null" here, and that is still sent.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSAskForDetailsActivity.class);
        intent.putExtra("id", questionId);
        fragment.startActivity(intent);
        
	}
}
