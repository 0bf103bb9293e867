/*
 * Handles grid taps. The trailing add cell opens the photo-source dialog, and any photo cell opens
 * PhotoActivity with that photo's index.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.choosepicture.ImageStore;
import com.evredex.drugshop.choosepicture.PhotoActivity;

/**
 * 跳转到查看大图界面
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineConsultFragment fragment;

	PhotoItemClickListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == ImageStore.bitmaps.size()) {
			fragment.showCameraDialog();
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					PhotoActivity.class);
			// The grid position passed under "ID" equals the bitmap's index in ImageStore.
			intent.putExtra("ID", position);
			fragment.startActivity(intent);
			// No enter animation is used; the current screen leaves with slide_right_out.
			fragment.getActivity().overridePendingTransition(
					0, R.anim.slide_right_out);
		}
	}

}
