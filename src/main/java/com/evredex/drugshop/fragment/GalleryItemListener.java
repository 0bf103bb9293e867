/*
 * Opens the drug detail activity for the tapped gallery item. It looks up that item's record by
 * position in the fragment's gallery adapter and passes its goods_id as a text extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class GalleryItemListener implements
        MyGallery.GalleryItemClickListener {
    final ProductDetailFragment fragment;

    GalleryItemListener(ProductDetailFragment productDetailFragment) {
        fragment = productDetailFragment;
    }

    @Override
    public void onItemClick(int position) {
        Map<String, Object> item = fragment.galleryAdapter
                .getItemMap(position);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSDrugDetailsActivity.class);
        // Concatenation with an empty string stores the id as text whatever its stored type.
        intent.putExtra("goods_id", item.get("goods_id") + "");
        fragment.getActivity().startActivity(intent);
    }
}
