package com.evredex.drugshop.fragment;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
	final OnlineConsultFragment.PhotoGridAdapter holder;



	AdapterRefreshHandler(final OnlineConsultFragment.PhotoGridAdapter holder) {

		super();
		this.holder = holder;
	}



	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
		case 1:
			holder.fragment.photoAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
