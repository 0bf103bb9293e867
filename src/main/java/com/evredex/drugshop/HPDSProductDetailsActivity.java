/*
 * Shows product details in a two-tab pager. The tab titles come from tabTitles, and each page is a
 * WebDetailFragment built from the matching entry of the "data" list in the launching intent. The
 * TabPageIndicator is attached only after the pager already has its adapter, and clicks on the
 * back row go to ProductDetailsClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.WebDetailFragment;
import com.evredex.drugshop.view.TabPageIndicator;

import java.util.List;

public class HPDSProductDetailsActivity extends BaseActivity2 {
	
	//返回
	private RelativeLayout backLayout;
	
	private RelativeLayout shareLayout;
	
	private ImageView headerImage;
	
	private MyViewPager tabPager;
	
	/**
	 * The count of titles sets the number of pages.
	 */
	private String[] tabTitles={"产品说明书","图文详情"};
	
	private FragmentPagerAdapter pagerAdapter = null;
	
	//产品详情图片
	private List<String> imageUrls;
	
	private Fragment currentFragment = null;
	
  /**
   * Built when the instance is constructed, so it is ready when initViews attaches it.
   */
  public  View.OnClickListener clickListener =new ProductDetailsClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_hpdsproduct_details);
		initViews();
	}

	private void initViews() {
		//详情图片列表
		imageUrls=(List<String>) getIntent().getExtras().getSerializable("data");
		
		backLayout=(RelativeLayout) this.findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		
		pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
	
		tabPager=(MyViewPager) this.findViewById(R.id.tab_pager);
		tabPager.setAdapter(pagerAdapter);
	
		TabPageIndicator indicator=(TabPageIndicator) findViewById(R.id.tab_indicator);
		
		indicator.setViewPager(tabPager);
	}

	
	class DetailsPagerAdapter extends FragmentPagerAdapter{

		public DetailsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Page i uses imageUrls.get(i), so the list needs at least as many entries as there
			// are tabs (two); page 1 reads index 1.
			return imageUrls!=null ?WebDetailFragment.newInstance("" +imageUrls.get(position)):null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside tabTitles for any position.
			return tabTitles[position % tabTitles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}
}
