/*
 * Routes clicks from the order detail buttons by view id. Payment and buy-again call back into the
 * fragment, while logistics and comment open their activities with order data in the extras. Ids
 * without a case do nothing.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSLogisticsDetailsActivity;
import com.evredex.drugshop.HPDSProductReviewsActivity;
import com.evredex.drugshop.R;

import java.io.Serializable;

class OrderDetailClickListener implements View.OnClickListener {
	final OrderDetailFragment fragment;
	/**
	 * Shared by the two activity cases; each click creates a new Intent and Bundle, so nothing
	 * carries over between clicks.
	 */
	Intent intent;
	Bundle bundle;



	OrderDetailClickListener(final OrderDetailFragment fragment) {

		super();
		this.fragment = fragment;

		this.intent = null;
	}



	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
			case R.id.btn_immediate_payment:
				fragment.submitPayment();
				break;
			case R.id.btn_buy_again:
				// orderInfo stays null until the order detail has loaded.
				fragment.buyAgain(fragment.orderInfo);
				break;
			case R.id.btn_view_of_logistics:
				intent = new Intent();
				intent.setClass(fragment.getActivity(), HPDSLogisticsDetailsActivity.class);
				bundle = new Bundle();
				// The map is cast to Serializable to go into the bundle, so the shipping map must
				// be a Serializable implementation or the cast throws.
				bundle.putSerializable("shipping", (Serializable)fragment.shippingInfo);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
				break;
			case R.id.btn_comment:
				intent = new Intent();
				intent.setClass(fragment.getActivity(), HPDSProductReviewsActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("data", (Serializable)fragment.orderInfo);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
				break;
			default:
				break;
		}
	}
}
