/*
 * Keeps the dot indicator on the product detail screen in step with the selected item. It passes
 * the row id, cast to int, as the dot index, and leaves the dots unchanged when the selection
 * clears.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class DotSelectListener implements
        AdapterView.OnItemSelectedListener {
    final ProductDetailFragment fragment;

    DotSelectListener(ProductDetailFragment productDetailFragment) {
        fragment = productDetailFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        this.fragment.dotIndicator.setCurrentDot((int) id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
