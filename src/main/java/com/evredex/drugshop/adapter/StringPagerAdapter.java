/*
 * Pages images, one ImageFragment per string in titles, with empty page titles and a wrapped icon
 * per page for the indicator.
 */
package com.evredex.drugshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evredex.drugshop.R;
import com.evredex.drugshop.fragment.ImageFragment;
import com.evredex.drugshop.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StringPagerAdapter extends FragmentPagerAdapter
		implements IconPagerAdapter {
	
	protected static final int[] icons = new int[] {
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon
	};
	
	private List<String> titles = new ArrayList<String>();
	
	public StringPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * Appends to the current titles instead of replacing them; null is ignored, and the pager is
	 * not notified.
	 */
	public void setTitles(List<String> titles) {
		if(titles != null) {
			for(String title : titles) {
				this.titles.add(title);
			}
		}
	}
	
	public Object getTitle(int position) {
		return titles.get(position);
	}
	
	@Override
	public Fragment getItem(int position) {
		return ImageFragment.newInstance(titles.get(position) + "");
	}

	@Override
	public int getCount() {
		return titles.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
	
	@Override
	public int getIconResId(int index) {
		// Index 6 over the four icons gives 6 % 4 = 2.
		return icons[index % icons.length];
	}
	
}
