/*
 * Turns message code 1 into a refresh of the fragment's photoAdapter, reached through the wrapped
 * adapter's fragment; any other code only goes to the base Handler.
 */
package com.evredex.drugshop.fragment;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
	final OnlineConsultFragment.PhotoGridAdapter adapter;



	AdapterRefreshHandler(final OnlineConsultFragment.PhotoGridAdapter adapter) {

		super();
		this.adapter = adapter;
	}



	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
		case 1:
			adapter.fragment.photoAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
