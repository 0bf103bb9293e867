/*
 * Shows coupons in three swipeable tabs. A FragmentPagerAdapter builds one CouponListFragment per
 * status, and a TabPageIndicator bound to the same pager draws the tab titles.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.CouponListFragment;
import com.evredex.drugshop.view.TabPageIndicator;

public class HPDSCouponActivity extends BaseActivity2 {
    private RelativeLayout backLayout;
    private MyViewPager viewPager;
    /**
     * Tab titles and statuses are paired by index (unused, used, expired), so both arrays must
     * stay the same length and order.
     */
    private String[] titles = {"未使用","已使用","已过期"};
    private String[] statuses = {"unexpired","used","expired"};
    private FragmentPagerAdapter pagerAdapter = null;
    private View.OnClickListener clickListener = new CouponClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdscoupon);
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager = (MyViewPager) findViewById(R.id.tab_pager);

        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator indicator = (TabPageIndicator)
                findViewById(R.id.tab_indicator);
        indicator.setViewPager(viewPager);
    }

    class CouponPagerAdapter extends FragmentPagerAdapter{
        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
         * each status fragment is normally created once and kept.
         */
        @Override
        public Fragment getItem(int position) {
            return CouponListFragment.newInstance(statuses[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the titles array.
            return titles[position % titles.length].toUpperCase();
        }

        /**
         * The tab count follows titles, so getItem reads statuses at indexes 0 to 2.
         */
        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
