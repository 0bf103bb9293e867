/*
 * Shows the user's points in two tabs held in a view pager, with a tab indicator that switches
 * between them. Each tab's fragment comes from a static factory in getItem, and the titles array
 * sets both the tab labels and the page count. The back row is the only other control and finishes
 * the activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.IntegralFragment2;
import com.evredex.drugshop.fragment.QuestionIntegralFragment;
import com.evredex.drugshop.view.TabPageIndicator;

/**
 * 我的积分
 * */
public class HPDSIntegralActivity extends BaseActivity2 {
	
	private String[] titles = {"会员积分", "问答积分"};
	private MyViewPager viewPager;
	private FragmentPagerAdapter adapter = null;
	private RelativeLayout backLayout;
	private FragmentTransaction transaction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsintegral);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		adapter = new IntegralPagerAdapter(getSupportFragmentManager());
		viewPager = (MyViewPager) findViewById(R.id.tab_pager);
		viewPager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		indicator.setViewPager(viewPager);
	}
	
	/**
	 * Dispatches on the clicked view's id; any id other than the back row is ignored.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.rel_back:
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	class IntegralPagerAdapter extends FragmentPagerAdapter {
		
		public IntegralPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		/**
		 * Returns null for positions above 1, which the pager does not request while getCount
		 * returns 2.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment frag = null;
			switch (position) {
				case 0:
					frag = IntegralFragment2.newInstance();
					break;
				case 1:
					frag = QuestionIntegralFragment.newInstance();
					break;
			}
			return frag;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the titles array for any position. Upper-casing
			// leaves these titles unchanged, since Chinese characters have no letter case.
			return (titles[position % titles.length]).toUpperCase();
		}
		
		@Override
		public int getCount() {
			return titles.length;
		}
		
	}
}
