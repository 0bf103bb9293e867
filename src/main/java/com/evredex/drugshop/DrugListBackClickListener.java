/*
 * Finishes the drug list activity when the clicked view has id rel_back; clicks from any other
 * view are ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class DrugListBackClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSTheDrugListActivity activity;
	
	DrugListBackClickListener(HPDSTheDrugListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.rel_back:
	   		 activity.finish();
	   		 break;
		}
	}

}
