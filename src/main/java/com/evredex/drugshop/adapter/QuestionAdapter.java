/*
 * Binds question rows that show a title, answer count and description. A row without a description
 * hides it and shows an action button that opens the question's detail screen. A row with a
 * description shows it and clears the button's click listener.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class QuestionAdapter extends ImageLoadingAdapter {
	public QuestionAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HashMap map = (HashMap) getItemData(position);
		QuestionViewHolder holder = null;
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.layout_hpds_question_item, null);
			holder = new QuestionViewHolder();
			holder.answersView = (TextView) convertView.findViewById(R.id.tv_answers);
		    holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
		    holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			
			holder.actionButton=(Button) convertView.findViewById(R.id.btn_question);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		holder.answersView.setText( map.get("answers")+"");
		holder.titleView.setText(map.get("title")+"");
		// Written before the null check, so a missing description becomes the text "null" and is
		// then hidden.
		holder.descriptionView.setText(map.get("description")+"");		
		// Checks the raw map value, not the joined text, so only an absent or null description
		// takes this branch.
		if (map.get("description")==null) {
			holder.descriptionView.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);

			holder.actionButton.setOnClickListener(new QuestionItemClickListener(this,map));
		} else {
			holder.descriptionView.setVisibility(View.VISIBLE);
			// Clearing the listener keeps a recycled view from opening the question of the row it
			// showed before.
			holder.actionButton.setOnClickListener(null);
		}
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	public class QuestionViewHolder {
		TextView titleView;
		TextView descriptionView;
		TextView answersView;
		Button actionButton;
	}
}
