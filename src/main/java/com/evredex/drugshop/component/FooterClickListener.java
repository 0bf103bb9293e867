/*
 * Any click on the view it is set on calls startLoadMore on the XListView given at construction.
 */
package com.evredex.drugshop.component;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    FooterClickListener(XListView xListView) {
        listView = xListView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
    final XListView listView;
}
