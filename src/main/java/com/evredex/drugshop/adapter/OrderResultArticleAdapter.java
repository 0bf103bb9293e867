/*
 * Shows at most the first three related articles after an order is submitted. setItems trims the
 * incoming list before passing it to the base adapter. getView binds each article's image, title
 * and description, and makes the row open the article detail screen.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 订单提交结果的相关文章Adapter
 */
public class OrderResultArticleAdapter extends ImageLoadingAdapter {
	public OrderResultArticleAdapter(Context context) {
		super(context);
	}

	/**
	 * setItems clears and refills this same list on every call, so anything holding a reference to
	 * it sees the newest three items.
	 */
	public List<Map<String, Object>> firstThreeItems = new ArrayList<Map<String, Object>>();

	@Override
	public void setItems(List<Map<String, Object>> items, String total,
			boolean more) {
        // Caps the copy at three: 5 items give a count of 3, while 2 items stay at 2. An empty
        // list passes an empty list on, and a null list throws here.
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
		// total and more are passed through unchanged, so they still describe the untrimmed data.
		super.setItems(firstThreeItems, total, more);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = (HashMap) getItemData(position);
		// Prints each bound row's full map to standard output.
		System.out.println("返回的数据--"+map.toString());
		OrderResultViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpds_order_submit_result_adapter, null);
			holder = new OrderResultViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.article_icon_one);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.article_title_one);
			holder.previewView = (TextView) convertView
					.findViewById(R.id.article_preview_one);
			holder.containerLayout = (LinearLayout) convertView
					.findViewById(R.id.lay_related_one);
			convertView.setTag(holder);
		} else {
			holder = (OrderResultViewHolder) convertView.getTag();
		}
		displayImage("" + map.get("litpic"), holder.iconView);
		holder.titleView.setText("" + map.get("title"));
		// A missing description clears the view.
		if(map.get("description")!=null){
			holder.previewView.setText("" + map.get("description"));
		} else {
			holder.previewView.setText("");
		}
		// Replaced on every bind so a recycled row opens the article it now shows.
		holder.containerLayout
				.setOnClickListener(new OrderResultArticleClickListener(this,
						map));
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}


	public class OrderResultViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView previewView;
		LinearLayout containerLayout;

	}
}
