/*
 * A horizontal scroll view holding one LinearLayout of TextView tabs, rebuilt from the bound
 * pager's adapter. setViewPager registers this view as the pager's page listener and rebuilds the
 * tabs. A tap calls setCurrentItem on the pager, whose onPageSelected callback marks the tab
 * selected and scrolls it to the middle, so swipes and taps take the same path. The adapter must
 * already be on the pager, because the rebuild reads its count and titles.
 */
package com.evredex.drugshop.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.viewpagerindicator.IconPagerAdapter;

/**
 * A scrolling strip of tabs, one per pager page, titled by the adapter's getPageTitle. A tap on a
 * tab shows its page; a page shown by a swipe selects its tab.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabLayout;
    private ViewPager viewPager;

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tabs are the layout's only children and are added in page order, so a tab's
            // child index is its page index.
            viewPager.setCurrentItem(tabLayout.indexOfChild(view));
        }
    };

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The adapter must be set on the pager first. */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            // Unhooks the previous pager so it no longer drives these tabs.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 10 dp of side padding, in pixels.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            if (adapter instanceof IconPagerAdapter) {
                // The icon goes in the top slot, above the title; other adapters get text only.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IconPagerAdapter) adapter).getIconResId(i), 0, 0);
            }
            tab.setFocusable(true);
            tab.setOnClickListener(tabClickListener);
            // Zero width with weight 1 gives every tab an equal share when the strip fills the
            // viewport.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the tabs share the width when they fit, and scroll when they do not
        setFillViewport(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setCurrentItem(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            child.setSelected(i == item);
            if (i == item) {
                // Centres the tab. With a 400 px view and a tab at left 500 that is 100 wide, the
                // target is 500 − 150 = 350. For early tabs the target is negative, and the scroll
                // stops at the start.
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
