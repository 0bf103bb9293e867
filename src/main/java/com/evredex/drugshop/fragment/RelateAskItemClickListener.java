package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.Map;

/**
 * Opens the question detail screen for the tapped row, passing its id as a string.
 */
class RelateAskItemClickListener implements AdapterView.OnItemClickListener{
		final RelateAskFragment fragment;
		
		RelateAskItemClickListener(RelateAskFragment fragment){
			this.fragment = fragment;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position counts the list's pull header before the rows; a missing "id" is sent as the
			// text "null".
			Map<String, Object> datas = fragment.adapter.getItemData(position - fragment.listView.getHeaderViewsCount());
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), HPDSAskForDetailsActivity.class);
			intent.putExtra("id", datas.get("id") +"");
			fragment.getActivity().startActivity(intent);
		}
}
