/*
 * Lists the steps of a shipment trace: each map in the list given to the constructor becomes one
 * row showing its "acceptAddress" and "acceptTime" values. The adapter extends BaseAdapter
 * directly and keeps the caller's list reference without copying it. Inflated rows are reused
 * through a LogisticsHolder kept in the view tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.List;
import java.util.Map;

public class LogisticsDetailsAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context context;

	public LogisticsDetailsAdapter(Context context,
			List<Map<String, Object>> items) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// The list is shared with the caller, so changes the caller makes to it appear once
		// notifyDataSetChanged is called.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow rows and not the underlying entries.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticsHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent drops the layout parameters set on the layout's root
			// element.
			convertView = inflater.inflate(R.layout.hpds_logistics_details_adapter, null);

			holder = new LogisticsHolder();
			holder.address = (TextView) convertView.findViewById(R.id.tv_acceptAddress);
			holder.time = (TextView)convertView.findViewById(R.id.tv_acceptTime);
			convertView.setTag(holder);
		} else {
			holder = (LogisticsHolder) convertView.getTag();
		}
		
		// A missing key is printed as "null", because the value is joined with an empty string.
		holder.address.setText(items.get(position).get("acceptAddress")+"");
		holder.time.setText(items.get(position).get("acceptTime")+"");
		return convertView;
	}

	/**
	 * 控件集合
	 * 
	 */
	public static class LogisticsHolder {
		TextView address;
		TextView time;
	}

}
