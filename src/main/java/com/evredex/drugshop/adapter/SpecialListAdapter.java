/*
 * Inflates a row with the special-list layout, or reuses a recycled one, and tags it with an empty
 * holder. getView sets no data on the row, so each row shows the layout as inflated.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class SpecialListAdapter extends ImageLoadingAdapter {

	public SpecialListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialHolder holder;
		HashMap<String, Object> item = (HashMap<String, Object>) getItemData(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpds_expandable_special_adapter,
					null);
			
			holder = new SpecialHolder();
			convertView.setTag(holder);

		} else {
			holder = (SpecialHolder) convertView.getTag();
		}
		return convertView;
	}
	
	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}
	
	public class SpecialHolder {
		
	}
}
