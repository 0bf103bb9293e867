/*
 * Opens the drug detail activity when an item in the detail fragment's custom gallery is clicked.
 * It takes the product map at that position from the fragment's product adapter and passes its
 * "goods_id" as an extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class GalleryClickListener implements MyGallery.GalleryItemClickListener {
	final AskDetailFragment fragment;
	GalleryClickListener(AskDetailFragment askDetailFragment) {
		fragment = askDetailFragment;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(int position) {
		// Items must be maps; a null item at position throws on the next line.
		Map<String, Object> productInfo = fragment.productAdapter.getItemMap(position);
        // A missing "goods_id" is sent as the string "null".
        String goods_id = "" + productInfo.get("goods_id");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSDrugDetailsActivity.class);
        intent.putExtra("goods_id", goods_id);
        fragment.getActivity().startActivity(intent);
	}

}
