/*
 * Closes the product detail screen when its back row is clicked; other ids do nothing.
 */
package com.evredex.drugshop;

import android.view.View;

class ProductDetailsClickListener implements View.OnClickListener {

	final HPDSProductDetailsActivity activity;

	ProductDetailsClickListener(HPDSProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		default:
			break;
		}

	}

}
