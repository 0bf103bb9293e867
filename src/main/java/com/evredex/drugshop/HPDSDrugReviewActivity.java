/*
 * Hosts two swipeable tabs, a drug search page and a find-by-symptom page, in a MyViewPager fed by
 * ReviewPagerAdapter and labelled by a TabPageIndicator. The back row and the scan icon share one
 * DrugReviewClickListener built on this activity. When a RESULT_OK result comes back to this
 * activity, its "result" extra is shown in a long toast.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.ExpandableCategoryFragment;
import com.evredex.drugshop.fragment.RecommendFragment;
import com.evredex.drugshop.view.TabPageIndicator;

/** 药品查询界面切换acivity */
public class HPDSDrugReviewActivity extends BaseActivity2 {

	/**
	 * The array length sets the page count and its entries set the tab labels, so a new tab needs
	 * an entry here and a matching case in getItem.
	 */
	private String[] titles = { "药品查询", "按症找药" };
	private FragmentPagerAdapter pagerAdapter = null;
	private MyViewPager viewPager;
	/** 返回 */
	private RelativeLayout backLayout;
	private Fragment currentFragment = null;
	/** 扫描按钮*/
	private ImageView scanImage;
	/**空白布局*/
	private RelativeLayout spareLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_hpdsdrug_review);
		initViews();

	}

	/**
	 * Created with the instance, before onCreate runs, so initViews can attach it even though it
	 * is declared below onCreate.
	 */
	public View.OnClickListener clickListener = new DrugReviewClickListener(this);

	private void initViews() {

		// 返回
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		// 扫描
		scanImage = (ImageView) findViewById(R.id.img_code_search);
		scanImage.setOnClickListener(clickListener);
		pagerAdapter = new ReviewPagerAdapter(getSupportFragmentManager());

		viewPager = (MyViewPager) findViewById(R.id.tab_pager);
        viewPager.setAdapter(pagerAdapter);
        
        TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setViewPager(viewPager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the returned intent's extras must then hold a "result"
		// string, which is echoed in the toast.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			Toast.makeText(this, "扫描结果：" + scanResult, Toast.LENGTH_LONG).show();
		}
	}


	class ReviewPagerAdapter extends FragmentPagerAdapter {

		public ReviewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			switch (position) {
			case 0:
				// FragmentPagerAdapter calls getItem only when no fragment exists yet for that
				// position, so currentFragment is the last page created, not necessarily the one
				// on screen.
				currentFragment = new RecommendFragment();
				f = currentFragment;
				break;
			case 1:
				currentFragment = new ExpandableCategoryFragment();
				f = currentFragment;
				break;
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array; toUpperCase leaves the Chinese titles
			// as they are.
			return titles[position % titles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return titles.length;
		}

	}
}
