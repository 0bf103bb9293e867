/*
 * Pages a banner in which each page is a TrendImageFragment built from an item's "img_url" value,
 * while the page indicator gets one icon per page and an empty title.
 */
package com.evredex.drugshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evredex.drugshop.R;
import com.evredex.drugshop.fragment.TrendImageFragment;
import com.evredex.drugshop.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends FragmentPagerAdapter
		implements IconPagerAdapter {
	
	/**
	 * Four entries, all the same drawable; getIconResId wraps any page index over this array.
	 */
	protected static final int[] icons = new int[] {
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon
	};
	
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	
	public BannerPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * Appends rather than replaces, so calling this twice keeps the items of both lists,
	 * duplicates included; a null list is ignored.
	 */
	public void setItems(List<Map<String, Object>> items) {
		if(items != null) {
			for(Map<String, Object> item : items) {
				this.items.add(item);
			}
		}
	}
	
	public Object getItemData(int position) {
		return items.get(position);
	}
	
	@Override
	public Fragment getItem(int position) {
		return TrendImageFragment.newInstance(items.get(position).get("img_url") + "");
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
	
	@Override
	public int getIconResId(int index) {
		// Wraps the index by the array length: index 5 gives 5 % 4 = 1.
		return icons[index % icons.length];
	}
	
}
