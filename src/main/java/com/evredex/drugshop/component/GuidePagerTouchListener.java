/*
 * Feeds each touch on the pager to the owning view's gesture detector; returning false leaves
 * normal paging to the pager.
 */
package com.evredex.drugshop.component;

import android.view.MotionEvent;
import android.view.View;

class GuidePagerTouchListener implements View.OnTouchListener {
    GuidePagerTouchListener(GuidePagerView guidePagerView) {
        pagerView = guidePagerView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event){
        pagerView.gestureDetector.onTouchEvent(event);
        return false;
    }
    
    final GuidePagerView pagerView;
}
