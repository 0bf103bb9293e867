/*
 * Binds the goods lines of an order: thumbnail, name, price and bought quantity from each item
 * map, with a background that marks the last row differently. Item access, image loading and the
 * placeholder hook come from BaseMapAdapter; the inflater and the tag-cached row holder belong to
 * this class.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

/**
 * <p/>
 * 创建目的:订单详情适配器
 */
public class OrderDetailAdapter extends BaseMapAdapter {

	private LayoutInflater inflater;

	@Override
	protected int getPlaceholderResId() {
		return R.drawable.ic_list_item_def;
	}

	public OrderDetailAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> item = getItemAt(position);
		OrderDetailHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_orderdetail_item, null);
			holder = new OrderDetailHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.goods_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.buyNumberView = (TextView) convertView
					.findViewById(R.id.goods_buy_number);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailHolder) convertView.getTag();
		}
		loadImage(item.get("goods_thumb") + "", holder.icon);
		holder.nameView.setText(item.get("goods_name") + "");
		holder.priceView.setText(item.get("shop_price") + "");
		holder.buyNumberView.setText(item.get("goodsnumber") + "");

		// Only the last row, a sole row included, gets no_doc_line2, and every other row gets
		// doc_line. With three rows, 0 and 1 get doc_line and 2 gets no_doc_line2. Setting it on
		// every bind keeps recycled views from carrying the wrong one.
		if (getCount() == 1) {
			convertView.setBackgroundResource(R.drawable.no_doc_line2);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.doc_line);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.no_doc_line2);
		} else {
			convertView.setBackgroundResource(R.drawable.doc_line);
		}
		return convertView;
	}

	public class OrderDetailHolder {
		ImageView icon;
		TextView nameView;
		TextView priceView;
		TextView buyNumberView;
	}
}
