/*
 * Lists the user's orders in six tabs. Each tab is an OrderListFragment built from the status code
 * and the title at the same index in tabTypes and tabTitles. The back control is handled by
 * AllOrdersClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.OrderListFragment;
import com.evredex.drugshop.view.TabPageIndicator;

public class HPDSAllOrdersActivity extends BaseActivity2 {
	
	 private RelativeLayout backButton;
	 private MyViewPager pager;
	 private String[] tabTitles = {"待付款", "待发货", "已发货", "待评价", "已完成", "已取消"};
	 /**
	  * Must stay the same length and order as tabTitles, because getItem indexes both arrays with
	  * the same position.
	  */
	 private String[] tabTypes = {"wait", "payment", "shipments", "comment", "deal", "cancel"};
	 private FragmentPagerAdapter pagerAdapter = null;
	 private View.OnClickListener clickListener = new AllOrdersClickListener(this);  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsall_orders);
		this.initViews();
	}

	private void initViews() {
		
		this.backButton = (RelativeLayout) this.findViewById(R.id.rel_back);
		this.backButton.setOnClickListener(clickListener);
		
		this.pagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager());
		pager = (MyViewPager) findViewById(R.id.tab_pager);
		pager.setAdapter(pagerAdapter);
		 TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		 indicator.setViewPager(pager);
		
	}
	
	class OrdersPagerAdapter extends FragmentPagerAdapter{

		public OrdersPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment exists yet for the position.
			return OrderListFragment.newInstance(tabTypes[position], tabTitles[position]);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position % tabTitles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// Six tabs, set by the length of tabTitles.
			return tabTitles.length;
		}

	}
	
}
