/*
 * Moves AskDetailFragment's dot indicator to follow the selection in an adapter view, using the
 * selected item's id cast to int as the dot index. Clearing the selection changes nothing.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class DotSelectedListener implements AdapterView.OnItemSelectedListener {

    final AskDetailFragment fragment;
    
    DotSelectedListener(AskDetailFragment askDetailFragment) {
    	fragment = askDetailFragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long index) {
		fragment.dotIndicator.setCurrentDot((int)index);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
