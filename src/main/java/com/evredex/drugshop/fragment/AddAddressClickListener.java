/*
 * Starts HPDSNewEditAddressActivity from the fragment's activity when tapped; AddressListFragment
 * attaches it to the add button of its empty-list view and reloads the list in onResume when the
 * user comes back.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSNewEditAddressActivity;

class AddAddressClickListener implements View.OnClickListener {
	final AddressListFragment fragment;

	AddAddressClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), HPDSNewEditAddressActivity.class);
		fragment.startActivity(intent);
	}
}
