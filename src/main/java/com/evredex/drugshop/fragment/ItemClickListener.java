/*
 * Opens HPDSConditionsForDetailsActivity for the tapped category, sending the item's extra, which
 * CategoryLoader fills with the category id, as "catid" and its name as "name".
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSConditionsForDetailsActivity;
import com.evredex.drugshop.app.NameIndexItem;

class ItemClickListener implements AdapterView.OnItemClickListener{

	final DiseaseListFragment owner;
	
	ItemClickListener(final DiseaseListFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list's adapter, so the position refers to the sorted categories.
		NameIndexItem sortModel = ((NameIndexItem)parent.getItemAtPosition(position));
		Intent intent = new Intent(owner.getActivity(), HPDSConditionsForDetailsActivity.class);
		intent.putExtra("catid",sortModel.getExtra() );
		intent.putExtra("name", sortModel.getName());
	    owner.startActivity(intent);
	}

}
