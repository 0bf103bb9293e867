/*
 * Inflates a fixed pharmacist layout for every position without binding any item data, so every
 * row looks the same whatever the list holds. The empty ViewHolder only fills the tag, keeping the
 * inflate-once, reuse-after pattern.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

public class CommentAdapter extends ImageLoadingAdapter {

	public CommentAdapter(Context context) {
		super(context);
	}

	public class ViewHolder {
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpds_pharmacists, null);
			h = new ViewHolder();
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
}
