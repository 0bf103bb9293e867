package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSAskForDetailsActivity;

import java.util.Map;

/**
 * Opens the question detail screen for the tapped disease question, passing its id as a string.
 */
class DiseaseAskItemClickListener implements AdapterView.OnItemClickListener{
		final DiseaseAskFragment fragment;
		
		DiseaseAskItemClickListener(DiseaseAskFragment fragment){
			this.fragment = fragment;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A row with no "id" sends the text "null" as the extra. The list's pull header comes
			// before the rows.
			Map<String, Object> datas = fragment.adapter.getItemData(position - fragment.listView.getHeaderViewsCount());
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), HPDSAskForDetailsActivity.class);
			intent.putExtra("id", datas.get("id") +"");
			fragment.getActivity().startActivity(intent);
		}
}
