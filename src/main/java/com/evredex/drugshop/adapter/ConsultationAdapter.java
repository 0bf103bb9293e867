/*
 * Shows at most the first five consultation entries, each with a thumbnail, title, description,
 * author name and the goodpost and cnums counts. setItems trims the incoming list into
 * firstFiveItems and passes that list to the ImageLoadingAdapter base. getView then reads each
 * row's map back through getItemData. Tapping a row's layout hands that row's map to a new
 * ThisPaperClickListener.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConsultationAdapter extends ImageLoadingAdapter {

	public ConsultationAdapter(Context context) {
		super(context);
	}

	/**
	 * 只保存传入数据中的前五条，交给父类展示
	 */
	public List<Map<String, Object>> firstFiveItems = new ArrayList<Map<String, Object>>();

	/**
	 * Keeps at most the first five items. A null list throws at size() before firstFiveItems is
	 * cleared.
	 */
	@Override
	public void setItems(List<Map<String, Object>> items, String mPageName,
			boolean isLoadMore) {

		// goalCount = min(size, 5): eight items give 5 and three give 3. An empty list gives 0, so
		// the base receives an empty list.
		int goalCount = items.size();
		if (goalCount > 5)
			goalCount = 5;

		Iterator<Map<String, Object>> iterator = items.iterator();

		// firstFiveItems is reused across calls, so it is emptied before refilling.
		firstFiveItems.clear();

		int n = 0;
		while (n < goalCount) {
			Map<String, Object> item = iterator.next();

			firstFiveItems.add(item);

			n++;
		}

		// The base gets firstFiveItems rather than items, so entries past the fifth never reach
		// it.
		super.setItems(firstFiveItems, mPageName, isLoadMore);
	}

	public class ConsultationHolder {
		ImageView thumbnailView;
		ImageView commentIcon;
		TextView titleText;
		TextView descriptionText;
		TextView userNameText;
		TextView collectionText;
		TextView commentCountText;
		RelativeLayout itemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row data is cast to HashMap, so a map of another type throws ClassCastException.
		HashMap item = (HashMap) getItemData(position);

		// Prints the whole row map to standard output on every bind.
		System.out.println("返回的数据--" + item.toString());

		ConsultationHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpds_consultation_adapter, null);
			holder = new ConsultationHolder();

			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.img_hpds_share_one);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title_one);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.tv_description_one);
			holder.userNameText = (TextView) convertView
					.findViewById(R.id.tv_username_one);
			holder.collectionText = (TextView) convertView
					.findViewById(R.id.tv_collection_one);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.img_comment);
			holder.commentCountText = (TextView) convertView
					.findViewById(R.id.tv_comment_number_one);

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_one);

			convertView.setTag(holder);

		} else {
			holder = (ConsultationHolder) convertView.getTag();
		}

		// litpic is turned into a string before loading, so a missing value is passed as "null".
		displayImage(item.get("litpic") + "", holder.thumbnailView);

		holder.titleText.setText(item.get("title") + "");
		holder.descriptionText.setText(item.get("description") + "");
		holder.userNameText.setText(item.get("mname") + "");

		holder.collectionText.setText(item.get("goodpost") + "");

		holder.commentCountText.setText(item.get("cnums") + "");

		// A new listener is created on every bind, so a recycled row always carries the map of the
		// position it now shows.
		holder.itemLayout.setOnClickListener(new ThisPaperClickListener(this, item));

		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}
}
