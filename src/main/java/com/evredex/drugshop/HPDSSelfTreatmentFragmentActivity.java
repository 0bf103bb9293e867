/*
 * Menu screen with seven LinearLayout entries. All seven share a single TreatmentMenuClickListener
 * built with this activity. Any per-entry behaviour has to come from the view that listener is
 * given.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自我诊疗
 */
public class HPDSSelfTreatmentFragmentActivity  extends BaseActivity{

	
	private LinearLayout encyclopediaButton;
	private LinearLayout diseaseButton;
	private LinearLayout nearbyPharmacyButton;
	private LinearLayout experienceButton;
	private LinearLayout drugReviewsButton;
	private LinearLayout healthTestButton;
	private LinearLayout selfExaminationButton;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsself_treatment_fragment);
		 // The content view must be set before initViews, because each findViewById there reads
		 // from it.
		 initViews();
	}
	
	/**
	 * 初始化菜单按钮
	 */
	private void initViews() {
		encyclopediaButton = (LinearLayout) findViewById(R.id.btn_encyclopedias);
		diseaseButton = (LinearLayout) findViewById(R.id.btn_disease);
		nearbyPharmacyButton = (LinearLayout) findViewById(R.id.btn_the_nearby_pharmacy);
		experienceButton = (LinearLayout) findViewById(R.id.btn_experience_sharing);
		drugReviewsButton = (LinearLayout) findViewById(R.id.btn_drug_reviews);
		healthTestButton = (LinearLayout) findViewById(R.id.btn_health_self_test);
		selfExaminationButton = (LinearLayout) findViewById(R.id.btn_self_examination);
		
		// clickListener is a field initializer declared below but run at construction, so it is
		// already non-null here.
		encyclopediaButton.setOnClickListener(clickListener);
		diseaseButton.setOnClickListener(clickListener);
		nearbyPharmacyButton.setOnClickListener(clickListener);
		experienceButton.setOnClickListener(clickListener);
		drugReviewsButton.setOnClickListener(clickListener);
		healthTestButton.setOnClickListener(clickListener);
		selfExaminationButton.setOnClickListener(clickListener);
	}


	/**
     * listeners
     */
    private View.OnClickListener clickListener = new TreatmentMenuClickListener(this);
	
	
}
