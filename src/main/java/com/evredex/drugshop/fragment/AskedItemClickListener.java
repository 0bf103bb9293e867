/*
 * Handles taps in the asked-questions list: it maps the tapped position to an item in the owning
 * fragment's adapter, reads its "qid" and starts the question detail activity with it under the
 * extra "id".
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.Map;

class AskedItemClickListener implements AdapterView.OnItemClickListener {
	final  AskedQuestionsFragment fragment;

	AskedItemClickListener(AskedQuestionsFragment askedQuestionsFragment) {
		fragment = askedQuestionsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Positions count the list's pull header before the adapter items.
		Map<String, Object> questionInfo = fragment.adapter.getItemData(position - fragment.listView.getHeaderViewsCount());
        // A missing "qid" becomes the string "null" through concatenation.
        String questionId = "" + questionInfo.get("qid");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSAskForDetailsActivity.class);
        intent.putExtra("id", questionId);
        fragment.startActivity(intent);
        
	}

}
