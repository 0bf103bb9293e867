/*
 * Shows forum groups as swipeable tabs, one ShareForumFragment per entry of the "forum" list
 * passed in the intent. The inner pager adapter reads that list for the page count, each page's
 * forum id and its tab title. The TabPageIndicator is bound only after the pager has its adapter.
 * The title text and back image both close the screen, while the add button uses a listener object
 * given this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.ShareForumFragment;
import com.evredex.drugshop.view.TabPageIndicator;

import java.util.List;
import java.util.Map;

public class HPDSExperienceSharingListActivity extends BaseActivity2 {
	private RelativeLayout backLayout;

	MyViewPager viewPager;

	/**
	 * Holds the id of the page fragment created most recently, which need not be the page on
	 * screen.
	 */
	String currentId = "";

	List<Map<String, Object>> forumList = null;

	private String[] tabTitles = new String[] { "全部", "小组", "小组", "小组" };

	private FragmentPagerAdapter pagerAdapter = null;

	private View.OnClickListener clickListener = new ExperienceSharingListClickListener(this);

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hpdsexperience_sharing_list);
		forumList = (List<Map<String, Object>>) getIntent().getExtras().get("forum");
		
		((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		
		
		findViewById(R.id.iv_add_published_articles).setOnClickListener(clickListener);
		findViewById(R.id.img_back).setOnClickListener(backListener);
		findViewById(R.id.tv_title).setOnClickListener(backListener);

		pagerAdapter = new SharingPagerAdapter(getSupportFragmentManager());
		viewPager = (MyViewPager) findViewById(R.id.tab_pager);
		viewPager.setAdapter(pagerAdapter);

		TabPageIndicator mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		mTabPageIndicator.setViewPager(viewPager);
	}

	class SharingPagerAdapter extends FragmentPagerAdapter {
		public SharingPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// For positions below getCount the modulo leaves the index unchanged, so position 2 of
			// 4 forums reads entry 2; a missing "id" becomes the text "null".
			currentId = forumList.get(position % forumList.size()).get("id") + "";
			return ShareForumFragment.newInstance(currentId);

		}

		@Override
		public CharSequence getPageTitle(int position) {

			// A missing typename becomes "NULL" after upper-casing, while text without letter
			// case, such as Chinese titles, stays as it is.
			return ((forumList.get(position % forumList.size()).get("typename") + "").toUpperCase());

		}

		@Override
		public int getCount() {

			// A missing "forum" extra leaves forumList null, and returning 0 keeps the pager from
			// asking getItem or getPageTitle for any page.
			return forumList != null ? forumList.size() : 0;
		}
	}
}
