/*
 * Opens HPDSSearchResultActivity with the typed keyword on any editor action, whatever the action
 * id.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final HPDSSearchActivity activity;

	SearchEditorActionListener(HPDSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		String keyword = activity.searchInput.getText().toString();
		if (!keyword.equals("")) {
			Intent intent = new Intent(activity, HPDSSearchResultActivity.class);
			intent.putExtra("keyword", keyword);
			activity.startActivity(intent);
		}

		// Returning false leaves the action unhandled, so the editor's default behaviour still
		// runs.
		return false;
	}
}
