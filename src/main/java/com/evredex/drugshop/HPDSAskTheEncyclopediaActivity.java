/*
 * Shows two tabs of the user's questions: the first hosts AskedQuestionsFragment and the second
 * AnsweredQuestionsFragment, with titles from tabTitles. The indicator is bound to the pager after
 * the adapter is set, and the back control goes to AskTheEncyclopediaClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.AnsweredQuestionsFragment;
import com.evredex.drugshop.fragment.AskedQuestionsFragment;
import com.evredex.drugshop.view.TabPageIndicator;

public class HPDSAskTheEncyclopediaActivity extends BaseActivity2 {
	
	 private RelativeLayout backButton;
	 private MyViewPager pager;
	 private String[] tabTitles = {"我的提问", "我的参与"};
	 private FragmentPagerAdapter pagerAdapter = null;
	 private View.OnClickListener clickListener = new AskTheEncyclopediaClickListener(this);  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsask_the_encyclopedia);
		this.initViews();
	}

	private void initViews() {
		
		this.backButton = (RelativeLayout) this.findViewById(R.id.rel_back);
		this.backButton.setOnClickListener(clickListener);
		
		pagerAdapter = new EncyclopediaPagerAdapter(getSupportFragmentManager());
		pager = (MyViewPager) findViewById(R.id.tab_pager);
		pager.setAdapter(pagerAdapter);
		 TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		 indicator.setViewPager(pager);
		
	}
	
	// 页面适配器
		class EncyclopediaPagerAdapter extends FragmentPagerAdapter{

			public EncyclopediaPagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public Fragment getItem(int position) {
				Fragment currentFragment = null;
				// Only positions 0 and 1 are mapped, and any other position would return null;
				// getCount limits the pager to those two.
				switch(position) {
				case 0:
					currentFragment = AskedQuestionsFragment.newInstance();
					break;
				case 1:
					currentFragment = AnsweredQuestionsFragment.newInstance();
					break;
				}
				return currentFragment;
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				// The modulo keeps the index within the two titles; upper-casing leaves the
				// Chinese titles unchanged.
				return tabTitles[position % tabTitles.length].toUpperCase();
			}

			@Override
			public int getCount() {
				// The tab count follows tabTitles, so adding a title also needs a matching case in
				// getItem.
				return tabTitles.length;
			}

		}
	
	
}
