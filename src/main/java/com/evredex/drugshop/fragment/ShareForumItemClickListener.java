/*
 * Opens the article detail screen for a tapped row of the forum list, passing the row's "id" as
 * text.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;

import java.util.Map;

class ShareForumItemClickListener implements OnItemClickListener {
	final ShareForumFragment fragment;

	ShareForumItemClickListener(final ShareForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		// Header rows are skipped, because a ListView reports them with id -1.
		if (id < 0)
			return;

		Map<String, Object> item = (Map<String, Object>) adapterView
				.getItemAtPosition(position);

		Intent intent = new Intent(fragment.getActivity(),
				HPDSThisPaperDetailsActivity.class);

		// Concatenation turns the id into a string, and a missing id into "null".
		intent.putExtra("id", "" + item.get("id"));

		fragment.startActivity(intent);
	}
}
