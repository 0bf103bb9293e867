/*
 * Pages goods, one GoodsItemFragment per item map. The list stays null, and getCount zero, until
 * setItems is called. setItems keeps the caller's list itself and does not notify the pager, so
 * the caller must call notifyDataSetChanged after changing it.
 */
package com.evredex.drugshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evredex.drugshop.fragment.GoodsItemFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MapPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<HashMap<String, Object>> items = null;

	public MapPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return GoodsItemFragment.newInstance(items.get(position));
	}

	public void setItems(ArrayList<HashMap<String, Object>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
}
