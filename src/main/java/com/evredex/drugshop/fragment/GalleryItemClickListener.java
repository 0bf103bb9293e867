/*
 * Opens HPDSDrugDetailsActivity for the gallery product the user tapped. The product's goods_id is
 * passed as a string extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class GalleryItemClickListener implements MyGallery.GalleryItemClickListener {

	final DiseaseDetailsFragment fragment;

	GalleryItemClickListener(DiseaseDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position) {
		// position indexes galleryAdapter directly. A product without goods_id sends the text
		// "null".
		Map detail = this.fragment.galleryAdapter.getItemMap(position);
		Intent intent = new Intent();
		intent.setClass(this.fragment.getActivity(), HPDSDrugDetailsActivity.class);
		intent.putExtra("goods_id", detail.get("goods_id") + "");
		this.fragment.startActivity(intent);

	}
}
