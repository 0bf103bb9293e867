/*
 * Opens the drug detail activity for a tapped row of the collected products list, passing that
 * row's goods_id as a string extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSDrugDetailsActivity;

import java.util.HashMap;

class ProductClickListener2 implements AdapterView.OnItemClickListener {
	final CollectProductFragment owner;

	ProductClickListener2(CollectProductFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Negative ids return before the cast, so those rows never reach the HashMap lookup.
		if (id < 0)
			return;
		HashMap item = (HashMap) parent
				.getItemAtPosition(position);
		Intent intent = new Intent();
		// String concatenation turns a missing goods_id into the text "null" instead of throwing.
		intent.putExtra("goods_id", ""+item.get("goods_id"));
		intent.setClass(owner.getActivity(), HPDSDrugDetailsActivity.class);
		owner.startActivity(intent);
	}
}
