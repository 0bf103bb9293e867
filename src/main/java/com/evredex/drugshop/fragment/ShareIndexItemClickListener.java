/*
 * Opens the sharing list screen for a tapped article type, passing the type's name as the title
 * and its sub-type list in a bundle.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evredex.drugshop.HPDSExperienceSharingListActivity;

import java.util.ArrayList;
import java.util.Map;

class ShareIndexItemClickListener implements OnItemClickListener {
	final ShareIndexFragment fragment;

	ShareIndexItemClickListener(final ShareIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		// Header rows have id -1 and are ignored.
		if (id < 0)
			return;
		@SuppressWarnings("unchecked")
		final Map<String, Object> item = (Map<String, Object>) adapterView
				.getItemAtPosition(position);

		final Intent intent = new Intent(fragment.getActivity(),
				HPDSExperienceSharingListActivity.class);
		intent.putExtra("title",
				"" + item.get("typename"));
		final Bundle bundle = new Bundle();
		// The "typelist" value is cast to ArrayList so it can be stored as Serializable. A null
		// value passes the cast, and any other list type throws.
		bundle.putSerializable("forum", (ArrayList<Map<String, Object>>) item
				.get("typelist"));
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
