/*
 * Opens the drug detail screen for a tapped gallery product, passing its "goods_id" as a string
 * extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class GalleryItemClickListener2 implements MyGallery.GalleryItemClickListener {
	final EncyclopediaDetailFragment fragment ;
	
	GalleryItemClickListener2(EncyclopediaDetailFragment fragment) {
		this.fragment = fragment ;
	}

	@Override
	public void onItemClick(int arg0) {
		Map<String, Object> item = fragment.galleryAdapter.getItemMap(arg0);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), HPDSDrugDetailsActivity.class);
		// A missing "goods_id" becomes the string "null" through the concatenation.
		intent.putExtra("goods_id", item.get("goods_id")+"");
		fragment.startActivity(intent);		
	}
}
