/*
 * Opens the drug detail screen for the tapped gallery item and closes the submit result screen.
 */
package com.evredex.drugshop;

import android.content.Intent;

import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class GalleryItemClickListener  implements
MyGallery.GalleryItemClickListener {

	final HPDSOrderSubmitResultActivity activity;

	GalleryItemClickListener(HPDSOrderSubmitResultActivity activity) { this.activity = activity; }
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(int position) {
		Map<String, Object> dataMap = activity.productGalleryAdapter
				.getItemMap(position);
		Intent intent = new Intent();
		intent.setClass(activity, HPDSDrugDetailsActivity.class);
		// The goods_id from the adapter's map for that position is sent as a string, so a missing
		// id arrives as the text "null".
		intent.putExtra("goods_id", "" + dataMap.get("goods_id"));
		activity.startActivity(intent);
		activity.finish();
	}
}
