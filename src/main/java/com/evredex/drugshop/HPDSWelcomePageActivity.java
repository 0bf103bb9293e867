/*
 * Runs the welcome flow as a pager of three fragments: two welcome pages followed by a host
 * fragment. getCount and getPageTitle read pageTitles, while getItem maps positions 0, 1 and 2 to
 * the fragments, so the array and the switch have to be changed together.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.WelcomeHostFragment;
import com.evredex.drugshop.fragment.WelcomePageAFragment;
import com.evredex.drugshop.fragment.WelcomePageBFragment;

public class HPDSWelcomePageActivity extends BaseActivity2 {

	private FragmentPagerAdapter adapter = null;
	private MyViewPager viewPager;
	/**
	 * Its length sets the page count; an extra entry with no matching case in getItem would make
	 * getItem return null for that page.
	 */
	private String[] pageTitles = { "A", "B", "C" };
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdswelcome_page);
		setupViewPager();
	}

	private void setupViewPager() {
		// FragmentPagerAdapter asks getItem only for pages whose fragment the fragment manager
		// does not already hold, so swiping back does not create new instances.
		adapter = new PageAdapter(getSupportFragmentManager());
		viewPager = (MyViewPager) this.findViewById(R.id.tab_pager);
		viewPager.setAdapter(adapter);
	}

	class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			switch (position) {
			case 0:
				f = WelcomePageAFragment.newInstance();
				break;
			case 1:
				f = WelcomePageBFragment.newInstance();
				break;
			case 2:
				f = WelcomeHostFragment.newInstance();
				break;
			default:
				break;
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array, so position 4 would map to index 1,
			// "B".
			return pageTitles[position % pageTitles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

	}

}
