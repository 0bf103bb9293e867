/*
 * Closes the product review screen on any click, whatever view was clicked.
 */
package com.evredex.drugshop;

import android.view.View;

class ProductReviewsClickListener implements View.OnClickListener {

	final HPDSProductReviewsActivity activity;

	ProductReviewsClickListener(HPDSProductReviewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
