/*
 * Keeps the dot indicator in step with the gallery selection. Selection events move the current
 * dot, and clearing the selection does nothing.
 */
package com.evredex.drugshop.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final DiseaseDetailsFragment fragment;

	GalleryItemSelectedListener(DiseaseDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Log.d("TabGoodsBaseInfoFragment:xxxxxxxxxxxxxxxx:", String.valueOf(id));
		// The dot index is the adapter's item id cast to int, not the position argument.
		this.fragment.indicator.setCurrentDot((int) id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
