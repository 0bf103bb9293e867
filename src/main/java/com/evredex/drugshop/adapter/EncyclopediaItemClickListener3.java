/*
 * Click handler for the third cell of a SymptomAdapter child row. It opens
 * HPDSEncyclopediaOfDetailsActivity with the item's id and with its typename sent as the name
 * extra.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSEncyclopediaOfDetailsActivity;

import java.util.HashMap;

class EncyclopediaItemClickListener3 implements View.OnClickListener {

	final SymptomAdapter adapter;
	private final HashMap item;

	EncyclopediaItemClickListener3(SymptomAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
		
	@Override
	public void onClick(View v) {
		Intent iEncyclopediaOfDetails = new Intent();
		iEncyclopediaOfDetails.setClass(adapter.context,
				HPDSEncyclopediaOfDetailsActivity.class);
		// Both extras are string conversions, so a missing key is sent as "null".
		iEncyclopediaOfDetails.putExtra("id", item.get("id") + "");
		iEncyclopediaOfDetails.putExtra("name", item.get("typename") + "");
		adapter.context
				.startActivity(iEncyclopediaOfDetails);
	}
}
