/*
 * Hosts two tabbed pages of the user's health-share content in a view pager, with a tab indicator
 * bound to the pager for switching. The adapter supplies one fragment per position and takes its
 * page count and tab labels from the titles array. That array and the switch in getItem must
 * therefore stay in step.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.HealthShareFragment;
import com.evredex.drugshop.fragment.MyFeedbackFragment;
import com.evredex.drugshop.view.TabPageIndicator;

/**
 * 健康分享
 * */
public class HPDSHealthShareActivity extends BaseActivity2 {
	
	private RelativeLayout backLayout;
	private MyViewPager viewPager;
	/**
	 * Its length sets the page count, so adding a title without a matching case in getItem would
	 * hand the pager a null fragment.
	 */
	private String[] titles = {"我的发表", "我的参与"};
	private FragmentPagerAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdshealth_share);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		
		adapter = new SharePagerAdapter(getSupportFragmentManager());
		viewPager = (MyViewPager) findViewById(R.id.tab_pager);
		viewPager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		indicator.setViewPager(viewPager);
	}
	
	private View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.rel_back:
					finish();
					break;
			}
		}
	};
	
	class SharePagerAdapter extends FragmentPagerAdapter {
		
		public SharePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
			// the position yet, so each page is created once and then reused.
			Fragment frag = null;
			switch (position) {
				case 0:
					frag = HealthShareFragment.newInstance();
					break;
				case 1:
					frag = MyFeedbackFragment.newInstance();
					break;
			}
			return frag;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return (titles[position % titles.length]).toUpperCase();
		}
		
		@Override
		public int getCount() {
			return titles.length;
		}
		
	}
}
