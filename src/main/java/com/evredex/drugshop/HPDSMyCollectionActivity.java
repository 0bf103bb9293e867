/*
 * Shows the user's saved items in three tabs held by a view pager and switched by a tab indicator.
 * getItem maps positions 0, 1 and 2 to the product, CollectArchFragment and share collection
 * fragments. The titles array, in the same order, gives the tab labels and a page count of 3.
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
import com.evredex.drugshop.fragment.CollectArchFragment;
import com.evredex.drugshop.fragment.CollectProductFragment;
import com.evredex.drugshop.fragment.CollectShareFragment;
import com.evredex.drugshop.view.TabPageIndicator;

/**
 * 我的收藏
 * */
public class HPDSMyCollectionActivity extends BaseActivity2 {
	
	/**
	 * The order here must match the cases in getItem, because position i takes its label from
	 * titles[i] and its fragment from case i.
	 */
	private String[] titles = {"商品", "百科", "分享"};
	private MyViewPager viewPager;
	private FragmentPagerAdapter adapter = null;
	private RelativeLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsmy_collection);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		adapter = new CollectionPagerAdapter(getSupportFragmentManager());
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
				default:
					break;
			}
			
		}
	};
	
	class CollectionPagerAdapter extends FragmentPagerAdapter {
		
		public CollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			Fragment frag = null;
			switch (position) {
				case 0:
					frag = CollectProductFragment.newInstance();
					break;
				case 1:
					frag = CollectArchFragment.newInstance();
					break;
				case 2:
					frag = CollectShareFragment.newInstance();
					break;
			}
			return frag;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// For position 2 the modulo gives index 2, the third title; it only wraps around for
			// positions of 3 or more.
			return (titles[position % titles.length]).toUpperCase();
		}
		
		@Override
		public int getCount() {
			return titles.length;
		}
		
	}
}
