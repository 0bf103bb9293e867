/*
 * Opens the drug details screen for a tapped gallery item of the archive detail fragment. It looks
 * up that position's map in the fragment's gallery adapter and passes its goods_id as text.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.component.MyGallery;

import java.util.Map;

class DrugGalleryItemClickListener implements
        MyGallery.GalleryItemClickListener {
    final ArchiveDetailFragment fragment;

    DrugGalleryItemClickListener(ArchiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Map<String, Object> map = fragment.galleryAdapter
                .getItemMap(position);

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSDrugDetailsActivity.class);
        // Joining with an empty string turns any goods_id object into text; a missing key is sent
        // as "null".
        intent.putExtra("goods_id", "" + map.get("goods_id"));
        fragment.startActivity(intent);
    }

}
