/*
 * After a global layout, stores the height of the list's headerContent as headerHeight, the
 * refresh threshold, then unregisters itself from the list's view tree observer.
 */
package com.evredex.drugshop.component;

import android.view.ViewTreeObserver;

class XListViewHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    XListViewHeaderLayoutListener(XListView2 xListView2) {
        listView = xListView2;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
    final XListView2 listView;
}
