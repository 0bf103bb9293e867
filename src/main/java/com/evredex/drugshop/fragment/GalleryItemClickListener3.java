/*
 * Opens the drug details screen for the tapped gallery item of MyHealthRecordFragment, passing the
 * item's goods_id as an extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class GalleryItemClickListener3 implements MyGallery.GalleryItemClickListener {
	final MyHealthRecordFragment fragment;
	GalleryItemClickListener3(MyHealthRecordFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(int position) {
		Map<String, Object> item = fragment.galleryAdapter.getItemMap(position);
		Intent goodsIntent = new Intent();
		goodsIntent.setClass(fragment.getActivity(),
				HPDSDrugDetailsActivity.class);
		// Concatenating with an empty string turns the value into a string of any type, and turns
		// a missing goods_id into "null".
		goodsIntent.putExtra("goods_id", item.get("goods_id") + "");
		fragment.startActivity(goodsIntent);
	}
}
