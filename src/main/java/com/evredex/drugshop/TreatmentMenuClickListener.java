/*
 * Routes taps on the treatment menu's seven buttons by view id to their screens: disease,
 * self-examination, drug reviews, encyclopedias, nearby pharmacy map, experience sharing and
 * health self-test. Each branch builds a fresh explicit intent and starts it from the host
 * activity, and an unmatched id starts nothing.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class TreatmentMenuClickListener implements View.OnClickListener {

	
	
	final HPDSSelfTreatmentFragmentActivity activity;
	/**
	 * Holds the last intent that was built; it is null before the first matched click and is
	 * reassigned on every later one.
	 */
	Intent intent = null;
	 
	TreatmentMenuClickListener(HPDSSelfTreatmentFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		 // Each case ends in break, so one click starts exactly one screen.
		 switch(view.getId()){
	       
	        case R.id.btn_disease:
	        	    intent = new Intent();
				 	intent.setClass(activity, HPDSDiseaseActivity.class);
				 	activity.startActivity(intent);
	        	break;
	       case R.id.btn_self_examination:
	    	   intent = new Intent();
				intent.setClass(activity, HPDSSelfSxaminationActivity.class);
				activity.startActivity(intent);
	    	   break;
	       case R.id.btn_drug_reviews:
	    	   intent = new Intent();
	    	   intent.setClass(activity, HPDSDrugReviewActivity.class);
	    	   activity.startActivity(intent);
	    	   break;
	       case R.id.btn_encyclopedias:
	    	   intent = new Intent();
	    	   intent.setClass(activity, HPDSEncyclopediasActivity.class);
	  		   activity.startActivity(intent);
	    	   break;
	       case R.id.btn_the_nearby_pharmacy:
	    	   intent = new Intent();
	    	   intent.setClass(activity, HPDSPharmacyMapActivity.class);
	  		   activity.startActivity(intent);
	  		   break;
	       case R.id.btn_experience_sharing:
	    	   intent = new Intent();
	    	   intent.setClass(activity, HPDSExperienceSharingActivity.class);
	  		   activity.startActivity(intent);
	  		   break;
	       case R.id.btn_health_self_test:
	    	   intent = new Intent();
	    	   intent.setClass(activity, HPDSHealthSelfTestActivity.class);
	  		   activity.startActivity(intent);
	  		   break;
		 }
	}
}
