/*
 * Backs a two-level list in which each group map holds a name and a "children" list, shown three
 * children to a row. getChildrenCount turns the child total into a row count. getChildView uses
 * the row index r to fill its cells from children 3r, 3r+1 and 3r+2, giving each filled cell a
 * ConditionsItemClickListener variant for that child. Group rows show the name, and tapping one
 * hands the whole group to DiseaseItemClickListener. setGroups refills the adapter's own groups
 * list.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpandableIndexAdapter extends BaseExpandableListAdapter {

	private List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listeners can start activities from it.
	 */
	Context context;
	
	public ExpandableIndexAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	/**
	 * Returns the live internal list, so changes made through it alter what the adapter shows.
	 */
	public List<Map<String, Object>> getGroups() {
		return groups;
	}

	/**
	 * Copies the entries into the adapter's own list, so adding to or removing from groupList later
	 * has no effect here. groupList must not be null. No change notification is sent.
	 */
	public void setGroups(List<Map<String, Object>> groupList) {
		groups.clear();
		Iterator<Map<String, Object>> iterator = groupList.iterator();

		while (iterator.hasNext()) {
			groups.add(iterator.next());
		}
	}

	/**
	 * Ignores childPosition and returns the group's whole children list; getChildView does the
	 * slicing.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return ((List<Map<String, Object>>) groups.get(groupPosition).get(
				"children"));
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public class ChildRowHolder {
		TextView firstView;
		TextView secondView;
		TextView thirdView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildRowHolder holder;

		// Cast to ArrayList, so a children value of another List type throws ClassCastException.
		List children = (ArrayList) getChild(groupPosition, childPosition);

		if (convertView == null) {
			holder = new ChildRowHolder();
			convertView = inflater.inflate(R.layout.layout_hpdsencyclopedias_item,
					null);
			holder.firstView = (TextView) convertView
					.findViewById(R.id.tv_category_name_first);
			holder.secondView = (TextView) convertView
					.findViewById(R.id.tv_category_name_second);
			holder.thirdView = (TextView) convertView
					.findViewById(R.id.tv_category_name_third);
			convertView.setTag(holder);
		} else {
			holder = (ChildRowHolder) convertView.getTag();
		}

		final int size = children.size();
		// Row r covers children 3r to 3r+2. With seven children, row 2 puts child 6 in the first
		// cell and leaves the second and third cells blank.
		int position = childPosition * 3 + 0;

		HashMap item = null;

		// Every row index below getChildrenCount holds at least one child, so the first cell
		// always gets data and has no blank branch.
		if (position < size) {
			item = (HashMap<String, Object>) children.get(position);
			holder.firstView.setText(item.get("name") + "");
			holder.firstView.setOnClickListener(new ConditionsItemClickListener(this, item));
		}

		position = childPosition * 3 + 1;

		if (position < size) {
			item = (HashMap<String, Object>) children.get(position);
			holder.secondView.setText(item.get("name") + "");
			holder.secondView.setOnClickListener(new ConditionsItemClickListener2(this, item));
		} else {
			// Text and listener are cleared because a recycled row may still hold another row's
			// cell.
			holder.secondView.setText("");
			holder.secondView.setOnClickListener(null);
		}

		position = childPosition * 3 + 2;

		if (position < size) {
			item = (HashMap<String, Object>) children.get(position);
			holder.thirdView.setText(item.get("name") + "");
			holder.thirdView.setOnClickListener(new ConditionsItemClickListener3(this, item));
		} else {
			holder.thirdView.setText("");
			holder.thirdView.setOnClickListener(null);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;

		// A group with no "children" entry counts as zero rows.
		List children = (List) groups.get(groupPosition).get("children");

		if (children != null) {
			final int size = children.size();

			//每行三项，不足三项的余数也占一行
			if (size % 3 != 0) {
				// With 7 children this gives 7/3 + 1 = 3 rows; with 6 children it gives 6/3 = 2
				// rows.
				count = (size / 3) + 1;
			} else {
				count = size / 3;
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups != null ? groups.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		HashMap item = (HashMap) getGroup(groupPosition);

		GroupHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpdsdisease_adapter, null);
			holder = new GroupHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.img_expand_right_arrow);
			holder.parentLayout = convertView.findViewById(R.id.linear_parent);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.nameText.setText(item.get("name") + "");
		// A fresh listener on each bind ties the recycled row to the group now shown.
		holder.parentLayout.setOnClickListener(new DiseaseItemClickListener(this, item));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the plain positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class GroupHolder {
		TextView nameText;
		ImageView arrowView;
		View parentLayout;
	}
}
