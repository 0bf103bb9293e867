package com.evredex.drugshop.view;

import android.widget.AdapterView;

/**
 * An indicator fed by the selection of an AdapterView; the selection is passed on to the listener.
 */
public interface PageIndicator extends AdapterView.OnItemSelectedListener {
    /**
     * The listener that each selection received here is passed on to.
     */
    void setOnPageChangeListener(AdapterView.OnItemSelectedListener listener);
}
