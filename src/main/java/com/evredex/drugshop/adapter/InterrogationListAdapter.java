/*
 * Supplies rows for a consultation list from a fixed layout. Each row is inflated once and tagged
 * with an InterrogationHolder that has no fields. getView binds no data from the item, so every
 * position looks the same.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

import java.util.HashMap;

/**
 * 问诊列表
 * 
 */
public class InterrogationListAdapter extends ImageLoadingAdapter {
	
	private Context context;

	public InterrogationListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The unchecked cast throws ClassCastException if the base class hands back a Map that is
		// not a HashMap.
		HashMap<String,Object> item = (HashMap<String, Object>) getItemData(position);
		InterrogationHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpds_interrogation_item, null);
			holder = new InterrogationHolder();
			convertView.setTag(holder);
		} else {
			holder = (InterrogationHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		// 0 is not a valid Android resource id, so no placeholder drawable is named.
		return 0;
	}
	
	/**
	 * Inner holder，用于listview优化
	 * 
	 * 
	 */
	public class InterrogationHolder {
	}

}
