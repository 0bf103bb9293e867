/*
 * Binds question results into list rows showing the title, description and answer count, with no
 * click handling.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

/**
 * 问题提问返回的问答
 */
public class QuestionResultAdapter extends ImageLoadingAdapter {

	public QuestionResultAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = (HashMap) getItemData(position);
		QuestionResultViewHolder holder = null;
		// Child views are looked up only when a new row view is inflated; recycled views reuse the
		// holder stored with setTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpds_questionresult_adapter, null);
			holder = new QuestionResultViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_que_title);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.tv_que_description);
			holder.answersView = (TextView) convertView
					.findViewById(R.id.tv_answers);
			convertView.setTag(holder);
		} else {
			holder = (QuestionResultViewHolder) convertView.getTag();
		}

		// toString() is called directly, so every row map must hold non-null answers, description
		// and title. A missing one throws NullPointerException, unlike the "" + joins used in the
		// other adapters.
		holder.answersView.setText(map.get("answers").toString());
		holder.descriptionView.setText(map.get("description").toString());
		holder.titleView.setText(map.get("title").toString());
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	public class QuestionResultViewHolder {
		TextView titleView;
		TextView descriptionView;
		TextView answersView;
		
	}
}
