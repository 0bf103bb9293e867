/*
 * Handles taps on child rows of the disease list by opening the drug list screen when the adapter
 * has an item at that position.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.HashMap;

class DiseaseListChildClickListener implements ExpandableListView.OnChildClickListener {

	
	
	final HPDSTheListOfDiseasesActivity activity;
	
	DiseaseListChildClickListener(HPDSTheListOfDiseasesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
		HashMap item = (HashMap) activity.adapter.getChild(groupPosition, childPosition);
	    // The item only decides whether to navigate; none of its data goes into the intent.
	    if(item != null){
	    	Intent intent = new Intent();
	    	intent.setClass(activity, HPDSTheDrugListActivity.class);
	    	activity.startActivity(intent);
	    }
		// Returning false reports the click as not handled, so the list's default child-click
		// handling still runs.
		return false;
	}

}
