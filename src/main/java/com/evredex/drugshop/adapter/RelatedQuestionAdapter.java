/*
 * Shows at most three related questions. setItems copies the first three into a reused list before
 * handing it to the base adapter. getView binds answers, title and description, and makes each row
 * open the question detail screen.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 相关问答Adapter
 *
 */
public class RelatedQuestionAdapter extends ImageLoadingAdapter {
	public RelatedQuestionAdapter(Context context) {
		super(context);
	}

	/**
	 * Cleared and refilled by every setItems call, and the base adapter receives this same list
	 * instance each time.
	 */
	public List<Map<String, Object>> firstThreeItems = new ArrayList<Map<String, Object>>();

	@Override
	public void setItems(List<Map<String, Object>> items, String total,
			boolean more) {
        // For 7 items the count becomes 3, while 1 item stays at 1. The loop below reads only that
        // many entries, so it never steps past the end; a null list throws here.
        int count =items.size();
        if(count>3){
        	count=3;
        }
        Iterator<Map<String, Object>> iterator = items.iterator();
		// 只保留前三条
		firstThreeItems.clear();
		for (int i = 0; i < count; i++) {
			Map<String, Object> map = iterator.next();
			firstThreeItems.add(map);
		}
		// total and more pass through as given, unaffected by the trim.
		super.setItems(firstThreeItems, total, more);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = (HashMap) getItemData(position);
		RelatedQuestionViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpds_relevant_question_adapter, null);
			holder = new RelatedQuestionViewHolder();
			holder.answersView = (TextView) convertView.findViewById(R.id.tv_answers_one);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_quetitle_one);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_quedescription_one);
			holder.containerLayout=(LinearLayout) convertView.findViewById(R.id.lay_related_one);
			convertView.setTag(holder);
		} else {
			holder = (RelatedQuestionViewHolder) convertView.getTag();
		}
		holder.answersView.setText(map.get("answers")+"");
		holder.titleView.setText(map.get("title")+"");
		// With no description the view is cleared.
		if(map.get("description")!=null){
			holder.descriptionView.setText(map.get("description")+"");
		} else {
			holder.descriptionView.setText("");
		}
		// A new listener per bind, so a recycled row opens the question it now shows.
		holder.containerLayout
				.setOnClickListener(new RelatedQuestionClickListener(this,
						map));
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}


	public class RelatedQuestionViewHolder {
		TextView titleView;
		TextView answersView;
		TextView descriptionView;
		LinearLayout containerLayout;
		
	}
}
