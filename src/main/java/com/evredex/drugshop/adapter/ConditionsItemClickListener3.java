/*
 * Click handler for the third cell of an ExpandableIndexAdapter child row. It opens
 * HPDSConditionsForDetailsActivity with the item's id as catid and its name.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSConditionsForDetailsActivity;

import java.util.HashMap;

class ConditionsItemClickListener3 implements View.OnClickListener {
	final ExpandableIndexAdapter adapter;
	private final HashMap item;
	
	ConditionsItemClickListener3 (ExpandableIndexAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {

		// Both extras are string conversions, so a missing key is sent as "null". The adapter's
		// context starts the activity.
		Intent iDiseaseInfo = new Intent();
		iDiseaseInfo.setClass(adapter.context,
				HPDSConditionsForDetailsActivity.class);
		iDiseaseInfo.putExtra("catid", item.get("id") + "");
		iDiseaseInfo.putExtra("name", item.get("name") + "");
		adapter.context.startActivity(iDiseaseInfo);
	}
}
