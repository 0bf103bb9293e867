/*
 * Keeps the page indicator of BasalMetabolismFragment in step with an adapter view's selection,
 * setting its current dot from the selected item.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class DotSelectionListener implements AdapterView.OnItemSelectedListener {
    final BasalMetabolismFragment fragment;
    
    DotSelectionListener(BasalMetabolismFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int p,
            long id) {
        // Uses the row id, narrowed to int, rather than the position p.
        fragment.indicator.setCurrentDot((int)id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // ignore
    }

}
