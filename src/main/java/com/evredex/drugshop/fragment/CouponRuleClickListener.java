/*
 * Opens the coupon rules as a web page inside HPDSLoadingWapActivity, passing the page address and
 * a title as extras. The fragment's activity is the launch context, so it must be attached when
 * the click happens.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSLoadingWapActivity;

class CouponRuleClickListener implements android.view.View.OnClickListener {
	final CouponListFragment fragment;

	CouponRuleClickListener(CouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("url", "http://m.shop.example/app/appSale.html");
		intent.putExtra("title", "优惠券说明");
		intent.setClass(this.fragment.getActivity(), HPDSLoadingWapActivity.class);
		this.fragment.startActivity(intent);
	}
}
