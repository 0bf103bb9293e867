/*
 * Copies every rating change, whether from the user or from code, into the adapter's single rating
 * field. The value is truncated to int, so 3.5 becomes 3.
 */
package com.evredex.drugshop.adapter;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

//评分改变触发的事件
class RatingChangeListener implements OnRatingBarChangeListener{

	final ProductReviewsAdapter adapter;
	
	RatingChangeListener(ProductReviewsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		adapter.rating=(int) rating;
	}

}
