/*
 * Shows at most two comments, each as content text and a user name. setItems trims the incoming
 * list into firstTwoItems and passes that list to the ImageLoadingAdapter base. getView reads each
 * row's map back from the base by position and binds it through a view holder.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopCommentsAdapter extends ImageLoadingAdapter {

	public TopCommentsAdapter(Context context) {
		super(context);
	}

	/**
	 * 只保存传入数据中的前两条，交给父类展示
	 */
	public List<Map<String, Object>> firstTwoItems = new ArrayList<Map<String, Object>>();

	/**
	 * Keeps at most the first two items. A null list throws at size() before firstTwoItems is
	 * cleared.
	 */
	@Override
	public void setItems(List<Map<String, Object>> items, String mPageName,
			boolean isLoadMore) {

		// goalCount = min(size, 2): one item gives one row, and an empty list leaves firstTwoItems
		// empty.
		int goalCount = items.size();
		if (goalCount > 2)
			goalCount = 2;

		Iterator<Map<String, Object>> iterator = items.iterator();

		// firstTwoItems is reused on every call and is emptied before refilling; e.g. five items in
		// leave two.
		firstTwoItems.clear();

		int n = 0;
		while (n < goalCount) {
			Map<String, Object> item = iterator.next();

			firstTwoItems.add(item);

			n++;
		}

		// Only the trimmed list reaches the base, so comments past the second never appear.
		super.setItems(firstTwoItems, mPageName, isLoadMore);
	}

	public class CommentHolder {
		TextView contentText;
		TextView userName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentHolder holder;
		// Row data is cast to HashMap, so a map of another type throws ClassCastException.
		HashMap item = (HashMap) getItemData(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpds_comment_item, null);
			holder = new CommentHolder();

			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content_one);
			holder.userName = (TextView) convertView
					.findViewById(R.id.user_commentuser_comment_one);
			convertView.setTag(holder);

		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// Missing content or user_name keys show as the text "null".
		holder.contentText.setText(item.get("content") + "");
		holder.userName.setText(item.get("user_name") + "");
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}
}
