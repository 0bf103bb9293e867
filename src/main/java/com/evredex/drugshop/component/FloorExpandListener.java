package com.evredex.drugshop.component;

import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

class FloorExpandListener implements View.OnClickListener {
	final FloorView floorView;

	FloorExpandListener(FloorView floor) {
		floorView = floor;
	}

	/**
	 * Swaps the tapped view's arrow for a progress bar, then rebuilds the floor with every item,
	 * numbered from 1.
	 */
	public void onClick(View view) { // 单击事件监听
		int i = 0;
		TextView textview = (TextView) view.findViewById(R.id.hide_text);
		textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		view.findViewById(R.id.hide_pb).setVisibility(View.VISIBLE);
		floorView.removeAllViews();
		int j;
		Map map;
		View view1;
		// Each view is added in the loop update, after the body has created it.
		for (j = floorView.itemDataList.size(); i < j; floorView.addView(view1)) {
			map = (Map) floorView.itemDataList.get(i);
			view1 = floorView.itemViewFactory.createSubFloorView(map, i + 1, floorView);
			i++;
		}

		floorView.onItemsExpanded();
	}
}
