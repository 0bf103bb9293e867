/*
 * List adapter for menu rows: each map item's title is written into the row's key text view, using
 * a holder stored in the row tag to reuse views.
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

public class MenuAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> items;
	{
		items = new ArrayList<HashMap<String, Object>>();
	}
	
	public class MenuViewHolder {
		TextView key;
		TextView value;
	}
	
	private LayoutInflater inflater;
	private Context context;
	
	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}
	
	public MenuAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null list is ignored, and an empty list clears the items; notifyDataSetChanged is not
	 * called here.
	 */
	public void setItems(ArrayList<HashMap<String, Object>> items) {
		if(items!=null){
			this.items.clear();
			
			for ( HashMap<String, Object> item : items ) {
				this.items.add(item);
			}
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	public HashMap<String, Object> getItemData(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder viewHolder;
		
		// The item is read before inflating, so a position outside the list throws before any view
		// work.
		HashMap item = getItemData(position);
		if ( convertView == null ) {
			// With a null root, layout params declared on the row's root are not applied against
			// the list parent.
			convertView = inflater.inflate(R.layout.layout_menu_item, null);
			viewHolder = new MenuViewHolder();
			viewHolder.key = (TextView) convertView.findViewById(R.id.menuitem_key);
			viewHolder.value = (TextView) convertView.findViewById(R.id.menuitem_title_value);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}
		viewHolder.key.setText(item.get("title") + "");
		return convertView;
	}
}
