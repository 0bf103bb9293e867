/*
 * List adapter that shows one city name per row, read from the cityname key of each map item.
 * setItems copies the given maps into the adapter's own list, and getView reuses row views through
 * a holder kept in the view tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CityAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	public class CityViewHolder {
		TextView cityName;
	}


	private Context context;

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	public CityAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null or empty list is ignored and the previous items stay shown; otherwise the old items
	 * are replaced and the list view is notified.
	 */
	public void setItems(ArrayList<HashMap<String, Object>> items) {
		if(items!=null && items.size()>0){
			this.items.clear();
			for(HashMap<String, Object> hash : items){
				this.items.add(hash);
				this.notifyDataSetChanged();

			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public HashMap<String, Object> getItemData(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityViewHolder viewHolder;
		HashMap<String, Object> item = getItemData(position);
		if (convertView == null) {
			viewHolder = new CityViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent but attachToRoot false lets the row take layout params
			// from the list without being added to it.
			convertView = inflater.inflate(R.layout.all_position_list_item, parent,
					false);
			viewHolder.cityName = (TextView) convertView.findViewById(R.id.province_city);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		viewHolder.cityName.setText(item.get("cityname")+"");
		return convertView;
	}

}
