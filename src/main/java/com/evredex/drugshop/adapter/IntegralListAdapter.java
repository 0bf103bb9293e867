/*
 * Shows a list of point records, each row holding a date line, a point amount and an info text
 * copied from the map at its position. Rows are inflated once and keep their three text views in
 * an IntegralHolder stored as the view tag. On reuse the same views are simply refilled.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

/**
 * 积分列表
 * 
 */
public class IntegralListAdapter extends ImageLoadingAdapter {

	public IntegralListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map dataItem = getItemData(position);
		IntegralHolder holder = null;
		if (convertView == null) {
			// 初始化holder
			convertView = inflater.inflate(
					R.layout.layout_hpdsintegralist_adapter, null);
			holder = new IntegralHolder();
			holder.dateline = (TextView) convertView
					.findViewById(R.id.tv_dateline);
			holder.integral = (TextView) convertView.findViewById(R.id.tv_integral);
			holder.info = (TextView) convertView
					.findViewById(R.id.tv_info);
			convertView.setTag(holder);
		} else {
			// The recycled view's tag is trusted to be an IntegralHolder, which holds for views
			// inflated in the branch above.
			holder = (IntegralHolder) convertView.getTag();
		}
		// 设置值
		holder.dateline.setText(dataItem.get("dateline") + "");
		holder.info.setText(dataItem.get("info") + "");
		holder.integral.setText(dataItem.get("integral") + "");
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	/**
	 * Inner holder，用于listview优化
	 * 
	 * 
	 */
	public class IntegralHolder {
		TextView dateline;
		TextView integral;
		TextView info;

	}
}
