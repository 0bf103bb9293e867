/*
 * After a global layout, copies the list's header content height into headerHeight, then
 * unregisters itself from the list's view tree observer.
 */
package com.evredex.drugshop.component;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    HeaderHeightListener(XListView xListView) {
        listView = xListView;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
    final XListView listView;
}
