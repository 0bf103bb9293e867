/*
 * Shows first-level category names, one TextView per row, read from each item's "name" value. The
 * list reference stays null until setItems gets a non-null list, and getCount reports zero until
 * then; row views keep their child view in a tag-cached holder.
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

/**
 * 一级分类栏目适配器
 */
public class CategoryAdapter2 extends BaseAdapter {
	private List<Map<String, Object>> items = null;
	private LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	public CategoryAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up at the
	 * next refresh; null is ignored and the previous list stays.
	 */
	public void setItems(List<Map<String, Object>> itemList) {
		if (itemList != null) {
			items = itemList;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Needs setItems to have run first, since items is still null before that.
	 */
	public Map<String, Object> getItemMap(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Map<String, Object> item = getItemMap(position);
		CategoryHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_category_item, null);
			holder = new CategoryHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.tv_category_name_first);
			view.setTag(holder);
		} else {
			holder = (CategoryHolder) view.getTag();
		}
		if ((position + 1) % 3 == 0 || (position + 1) == getCount()) {
		}
		holder.nameView.setText(item.get("name") + "");
		return view;
	}

	private class CategoryHolder {
		TextView nameView;
	}
}
