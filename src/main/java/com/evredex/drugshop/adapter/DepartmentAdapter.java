/*
 * Lists department names from a list of maps, each row showing the "name" value. setItems copies
 * the caller's entries into an adapter-owned list, so later changes to the caller's list structure
 * don't reach the rows. Rows reuse a ViewHolder through the view tag.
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
import java.util.List;
import java.util.Map;

public class DepartmentAdapter extends BaseAdapter {

	public class ViewHolder {
		TextView departmentName;
	}
	private LayoutInflater inflater;
	
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	public DepartmentAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears and refills the list instead of replacing the reference. A null argument throws at
	 * the loop after the list has already been cleared. No change notification is sent from here.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items.clear();
		for (Map<String, Object> map : items) {
			this.items.add(map);
		}
	}

	/**
	 * Returns null for positions at or past the end. Negative positions still reach List.get and
	 * throw.
	 */
	public Map<String, Object> getMapItem(int position) {
		return (position < getCount()) ? this.items.get(position) : null;
	}
	
	@Override
	public int getCount() {
		return (this.items != null) ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires each stored map to be a HashMap; any other Map type throws
		// ClassCastException.
		Map item = (HashMap) getItem(position);
		ViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_get_department_item, null);
			h = new ViewHolder();
			h.departmentName = (TextView) convertView
					.findViewById(R.id.tv_department_name);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.departmentName.setText(""+item.get("name"));
		return convertView;
	}

}
