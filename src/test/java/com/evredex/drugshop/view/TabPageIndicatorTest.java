package com.evredex.drugshop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.component.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab screens: a tapped tab shows its page, and a page shown by a swipe selects its tab. */
@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

    private static final String[] TITLES = {"全部", "待付款", "待收货"};

    @Test
    public void tabAndPageStayInStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TabPageIndicator indicator = new TabPageIndicator(activity, null);
        MyViewPager pager = new MyViewPager(activity, null);
        pager.setId(View.generateViewId());
        root.addView(indicator, new LinearLayout.LayoutParams(-1, 60));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        activity.setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        indicator.setViewPager(pager);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals("待收货", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertSelectedTab(tabs, 0);

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertSelectedTab(tabs, 2);

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSelectedTab(tabs, 1);
    }

    private static void assertSelectedTab(ViewGroup tabs, int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals("tab " + i, i == index, tabs.getChildAt(i).isSelected());
        }
        assertTrue(tabs.getChildCount() == TITLES.length);
    }
}
