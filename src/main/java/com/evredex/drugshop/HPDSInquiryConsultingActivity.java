/*
 * Presents the two consulting tabs named in titles in a view pager, with a tab indicator for
 * switching. The pager adapter builds a new fragment for each requested position and records it in
 * currentFragment. Back handling is split between a listener on the back row, constructed with
 * this activity, and onKeyDown for the hardware key.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.OnlineConsultFragment;
import com.evredex.drugshop.fragment.TelephoneConsultationFragment;
import com.evredex.drugshop.view.TabPageIndicator;

/**
 * 提问咨询
 * */
public class HPDSInquiryConsultingActivity extends BaseActivity2 {
	
	private String[] titles = {"在线提问", "电话咨询"};
	private MyViewPager viewPager;
	private FragmentPagerAdapter adapter = null;
	/**
	 * Holds whichever fragment getItem created last. The pager creates neighbouring pages ahead of
	 * time, so this is not necessarily the page on screen.
	 */
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsinquiry_consulting);
		
		initViews();
	}
	
	private void initViews() {
		adapter = new ConsultingPagerAdapter(getSupportFragmentManager());
		viewPager = (MyViewPager) findViewById(R.id.tab_pager);
		viewPager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		indicator.setViewPager(viewPager);
		
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(new InquiryConsultingClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, yet the event still goes on to the superclass
		// instead of being consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class ConsultingPagerAdapter extends FragmentPagerAdapter {
		
		public ConsultingPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			Fragment frag = null;
			switch (position) {
				case 0:
					currentFragment = frag = new OnlineConsultFragment();
					break;
				case 1:
					currentFragment = frag = new TelephoneConsultationFragment();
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
