/*
 * Shows a points history, one map per row, with a date, an operation text and a points amount. It
 * loads no images, and it reuses rows through a ViewHolder kept in the view tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

//我的积分 adapter
public class IntegralAdapter extends ImageLoadingAdapter {

	public IntegralAdapter(Context context) {
		super(context);
	}

	public class ViewHolder {
		TextView dateline;// 日期
		TextView integral;// 积分
		TextView info;// 描述
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map item = getItemData(position);
		ViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpdsintegralist_adapter, null);
			h = new ViewHolder();
			h.dateline = (TextView) convertView.findViewById(R.id.tv_dateline);
			h.integral = (TextView) convertView.findViewById(R.id.tv_integral);
			h.info = (TextView) convertView.findViewById(R.id.tv_info);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// The keys differ from the holder field names: date fills dateline, operation fills info
		// and credit1 fills integral. A missing key shows as "null".
		h.dateline.setText(""+item.get("date"));
		h.info.setText(""+item.get("operation"));
		h.integral.setText(""+item.get("credit1"));
		return convertView;
	}

}
