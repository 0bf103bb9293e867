/*
 * Any click on the footer calls startLoadMore of the given XListView2, like a pull-up release.
 */
package com.evredex.drugshop.component;

import android.view.View;

class XListViewFooterClickListener implements View.OnClickListener {
    XListViewFooterClickListener(XListView2 xListView2) {
        listView = xListView2;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
    final XListView2 listView;
}
