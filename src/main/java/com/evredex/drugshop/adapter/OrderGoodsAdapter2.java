/*
 * Read-only order detail rows: each map item supplies a thumbnail URL, name, price and bought
 * quantity, bound into a holder that is reused through the row tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class OrderGoodsAdapter2 extends BaseMapAdapter {
	public OrderGoodsAdapter2(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsViewHolder viewHolder;
		HashMap item = getItemAt(position);
		if ( convertView == null ) {
			convertView = inflater.inflate(R.layout.layout_orderdetail_item, null);
			viewHolder = new OrderGoodsViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.goods_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.number = (TextView) convertView.findViewById(R.id.goods_buy_number);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (OrderGoodsViewHolder) convertView.getTag();
		}
		// Every value is turned into text by concatenating an empty string, so a missing key shows
		// as the word null rather than throwing.
		loadImage(item.get("goods_thumb") + "", viewHolder.image);
		viewHolder.name.setText(item.get("goods_name") + "");
		viewHolder.price.setText(item.get("shop_price") + "");
		viewHolder.number.setText(item.get("goodsnumber") + "");
		return convertView;
	}

	/**
	 * Fields are package-private and set only in getView when a new row is inflated.
	 */
	public class OrderGoodsViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView number;
	}

	@Override
	protected int getPlaceholderResId() {
		return R.drawable.ic_list_item_def;
	}

}
