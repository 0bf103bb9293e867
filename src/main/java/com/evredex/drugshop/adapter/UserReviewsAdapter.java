/*
 * Lists user reviews, binding each map item's user_name, content and user_rank into text views
 * held by a holder that is reused through the row tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class UserReviewsAdapter extends ImageLoadingAdapter {

	public UserReviewsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder viewHolder;

		// The item must be a HashMap instance; any other Map put in the list makes this cast throw
		// ClassCastException.
		HashMap item = (HashMap) getItemData(position);
		if ( convertView == null ) {
			viewHolder = new ReviewViewHolder();
			convertView = inflater.inflate(R.layout.layout_hpds_user_reviews, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.img_user);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.rating = (TextView) convertView.findViewById(R.id.tv_user_rating);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.tv_username);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ReviewViewHolder) convertView.getTag();
		}
		viewHolder.userName.setText(item.get("user_name") + "");
		viewHolder.content.setText(item.get("content")+"");
		viewHolder.rating.setText(item.get("user_rank")+"");
		return convertView;
	}

	public class ReviewViewHolder {
		TextView userName;
		TextView rating;
		TextView content;
		ImageView avatar;
	}

	/**
	 * Placeholder drawable the base class uses for stub, empty and failed image loads; it is read
	 * during the base constructor.
	 */
	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}
}
