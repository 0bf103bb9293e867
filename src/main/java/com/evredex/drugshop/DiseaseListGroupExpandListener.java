/*
 * When a disease group expands, collapses the other groups, asks the adapter to load that group's
 * children and then refreshes the list.
 */
package com.evredex.drugshop;

import android.widget.ExpandableListView;

class DiseaseListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	
	final HPDSTheListOfDiseasesActivity activity;
	
	DiseaseListGroupExpandListener(HPDSTheListOfDiseasesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {   
        	if (i != groupPosition) {                               
        		// The check reads the expanded group's own state, so every other index is
        		// collapsed whenever that group reports as expanded.
        		if (activity.expandableListView.isGroupExpanded(groupPosition)) {
        			activity.expandableListView.collapseGroup(i);                // 关闭组   
        			}   
		      	}
	      }
		// Children are loaded only after the collapse loop, and notifyDataSetChanged then redraws
		// the list with them.
		activity.adapter.loadChildren(groupPosition);
		activity.adapter.notifyDataSetChanged();
	}

}
