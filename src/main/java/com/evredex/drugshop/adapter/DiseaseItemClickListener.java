/*
 * Click handler for an ExpandableIndexAdapter group row. It opens HPDSDiseaseListActivity, passing
 * the whole group map as the serializable "info" extra and its name as a string.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSDiseaseListActivity;

import java.util.HashMap;

class DiseaseItemClickListener implements View.OnClickListener {

	final ExpandableIndexAdapter adapter;
	private final HashMap item;
	
	DiseaseItemClickListener (ExpandableIndexAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
		
	}
		
	@Override
	public void onClick(View v) {
		Intent iDiseaseInfo = new Intent(adapter.context,
				HPDSDiseaseListActivity.class);
		Bundle bundle = new Bundle();
		// HashMap is Serializable, but each value inside it must also be serializable for this
		// extra to be written.
		bundle.putSerializable("info", item);
		iDiseaseInfo.putExtras(bundle);
		iDiseaseInfo.putExtra("name",  item.get("name") + "");
		adapter.context
				.startActivity(iDiseaseInfo);
	}
}
