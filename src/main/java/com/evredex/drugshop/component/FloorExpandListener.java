/*
 * Click handler that expands a collapsed floor of comments: it puts the clicked row into a loading
 * state, clears the floor, rebuilds one sub-floor view per entry of itemDataList, then notifies
 * the floor.
 */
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

	public void onClick(View view) { // 单击事件监听
		int i = 0;
		TextView hideText = (TextView) view.findViewById(R.id.hide_text);
		hideText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		view.findViewById(R.id.hide_pb).setVisibility(View.VISIBLE);
		floorView.removeAllViews();
		int count;
		Map comment;
		View subFloor;
		// Each view is added in the loop's update step, after it is built; the positions passed to
		// the factory start at 1.
		for (count = floorView.itemDataList.size(); i < count; floorView.addView(subFloor)) {
			comment = (Map) floorView.itemDataList.get(i);
			subFloor = floorView.itemViewFactory.createSubFloorView(comment, i + 1, floorView);
			i++;
		}

		floorView.onItemsExpanded();
	}
}
