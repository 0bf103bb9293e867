/*
 * Builds the rows of an information list from the maps that getItemData returns. Each row is
 * inflated once, and its views are cached in an InformationHolder kept in the view tag; a recycled
 * row reuses that holder. Every bind loads the "litpic" image through displayImage and fills the
 * text views from the map's keys.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

/**
 * 资讯列表
 * 
 */
public class InformationListAdapter extends ImageLoadingAdapter {

	public InformationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map item = getItemData(position);
		// A holder is created only for a freshly inflated view; a recycled view brings back the
		// one stored in its tag.
		InformationHolder holder = null;
		if (convertView == null) {
			// 初始化holder
			convertView = inflater.inflate(
					R.layout.layout_hpds_informationlist_item, null);
			holder = new InformationHolder();
			holder.picture = (ImageView) convertView
					.findViewById(R.id.img_hpds_share_one);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title_one);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_description_one);
			holder.username = (TextView) convertView
					.findViewById(R.id.tv_username_one);
			holder.collection = (TextView) convertView
					.findViewById(R.id.tv_collection_one);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.img_comment);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_comment_number_one);
			convertView.setTag(holder);
		} else {
			// The cast holds because each view inflated here is tagged with an InformationHolder
			// before it is returned.
			holder = (InformationHolder) convertView.getTag();
		}
		// 设置值
		displayImage(item.get("litpic") + "", holder.picture);
		// Values are joined with an empty string, so a missing key shows as the text "null"
		// instead of throwing.
		holder.title.setText(item.get("title") + "");
		holder.description.setText(item.get("description") + "");
		holder.username.setText(item.get("mname") + "");
		holder.collection.setTag(item.get("goodpost") + "");
		holder.commentCount.setText(item.get("cnums") + "");
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		// Returns the same default drawable that the share and integral list adapters return.
		return R.drawable.ic_seckill_default;
	}

	/**
	 * Inner holder，用于listview优化
	 * 
	 * 
	 */
	public class InformationHolder {
		ImageView picture;
		ImageView commentIcon;
		TextView collection;
		TextView title;
		TextView description;
		TextView username;
		TextView commentCount;

	}
}
