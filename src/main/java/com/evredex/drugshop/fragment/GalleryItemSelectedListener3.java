/*
 * Keeps MyHealthRecordFragment's dot indicator in step with the gallery's selected item.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener3 implements AdapterView.OnItemSelectedListener {
	final MyHealthRecordFragment fragment;

	GalleryItemSelectedListener3(MyHealthRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The row id, narrowed to int, is used as the dot index.
		fragment.dotIndicator.setCurrentDot((int) id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
