/*
 * Supplies rows for an experience-sharing list from one fixed layout. Each row is inflated once
 * and tagged with an EmptyHolder, and getView reads no item data, so every row is identical.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

/**
 * 分享列表
 * 
 */
public class SharingListAdapter extends ImageLoadingAdapter {
	
	private Context context;

	public SharingListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmptyHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpdsexperience_sharing_list_adapter, null);
			holder = new EmptyHolder();
			convertView.setTag(holder);
		} else {
			// The holder is fetched only to keep the inflate-once pattern; it carries no views.
			holder = (EmptyHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		// Returns the same default drawable as the other list adapters.
		return R.drawable.ic_seckill_default;
	}
	
	/**
	 * Inner holder，用于listview优化
	 * 
	 * 
	 */
	public class EmptyHolder {
	}

}
