/*
 * Handles the search screen's clicks by view id: tv_search opens HPDSSearchResultActivity with the
 * typed keyword, rel_back closes the activity, and other ids do nothing.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {

	final HPDSSearchActivity activity;

	SearchClickListener(HPDSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			String keyword = activity.searchInput.getText().toString();
			// Only an exactly empty string is refused; a keyword of spaces still opens the result
			// screen.
			if (keyword.equals("")) {
				Toast.makeText(activity.getApplicationContext(), "请输入关键词！",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(activity,
						HPDSSearchResultActivity.class);
				intent.putExtra("keyword", keyword);
				activity.startActivity(intent);
			}
			break;
		case R.id.rel_back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
