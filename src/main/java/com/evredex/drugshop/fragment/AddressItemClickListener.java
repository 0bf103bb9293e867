/*
 * Handles taps on address rows. Depending on the fragment's source, it either opens
 * HPDSEditTheDeliveryAddressActivity with the row's map or hands that map back to the calling
 * activity and closes the list.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.HPDSEditTheDeliveryAddressActivity;
import com.evredex.drugshop.HPDSOrderConfirmActivity;

import java.util.HashMap;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Both fields are rebuilt on every tap, so they only ever hold the latest intent and bundle.
	 */
	Intent intent = null;// 编辑点击后跳转
	Bundle bundle = null;

	final AddressListFragment fragment;

	AddressItemClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Negative ids are skipped; a ListView reports -1 for its header and footer rows, which
		// carry no address map.
		if (id >= 0) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
			// Source "2" opens the edit screen and leaves the list open. Any other value returns
			// the map to the caller with result code fragment.requestCode (100) and finishes the
			// activity.
			if (fragment.source.equals("2")) {
				intent = new Intent();
				intent.setClass(fragment.getActivity(), HPDSEditTheDeliveryAddressActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("map", map);
				intent.putExtras(bundle);
				fragment.getActivity().startActivity(intent);

			} else {
				intent = new Intent();
				intent.setClass(fragment.getActivity(), HPDSOrderConfirmActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("map", map);
				intent.putExtras(bundle);
				fragment.getActivity().setResult(fragment.requestCode, intent);
				fragment.getActivity().finish();
			}

		}
	}
}
