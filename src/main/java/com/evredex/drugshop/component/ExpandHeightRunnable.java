package com.evredex.drugshop.component;

/**
 * Reads live heights, so the stored value is only meaningful after layout has measured both views.
 */
class ExpandHeightRunnable implements Runnable {

    final ExpandableTextView expandableTextView;

    ExpandHeightRunnable(ExpandableTextView view) {
        expandableTextView = view;
    }

    @Override
    public void run() {
        // height of the view that is not taken by the text
        expandableTextView.extraHeight = expandableTextView.getHeight() - expandableTextView.textView.getHeight();
    }
}
