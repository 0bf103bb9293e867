package com.evredex.drugshop.viewpagerindicator;

/**
 * A pager adapter that also gives an icon per page for the tab indicator.
 */
public interface IconPagerAdapter {
    /**
     * The drawable resource shown above that page's tab title.
     */
    int getIconResId(int index);

    int getCount();
}
