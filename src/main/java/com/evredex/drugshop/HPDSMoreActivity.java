/*
 * Shows a menu of secondary pages: about us, feedback, contact, help and the user agreement. Each
 * row opens its own activity through one shared click listener that dispatches on the view id, and
 * the back row finishes the activity.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

/**
 * 更多
 * */
public class HPDSMoreActivity extends BaseActivity {
	
	/**
	 * Each row is kept in a field so it can be given the shared listener, and all six rows point
	 * to the same listener object.
	 */
	private RelativeLayout backLayout, aboutUsLayout, feedbackLayout, contactUsLayout, helpCenterLayout, userAgreementLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsmore);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.rel_about_us);
		aboutUsLayout.setOnClickListener(clickListener);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rel_feedback);
		feedbackLayout.setOnClickListener(clickListener);
		contactUsLayout = (RelativeLayout) findViewById(R.id.rel_contact_us);
		contactUsLayout.setOnClickListener(clickListener);
		helpCenterLayout = (RelativeLayout) findViewById(R.id.rel_help_center);
		helpCenterLayout.setOnClickListener(clickListener);
		userAgreementLayout = (RelativeLayout) findViewById(R.id.rel_user_agreement);
		userAgreementLayout.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			// Ids without a case fall through the switch and do nothing.
			switch (view.getId()) {
				case R.id.rel_back:
					finish();
					break;
				case R.id.rel_about_us:
					// The about page is a web page. HPDSLoadingWapActivity reads the url and title
					// extras and stops before loading when the url is empty, so both extras are
					// set here.
					startActivity(new Intent(HPDSMoreActivity.this, HPDSLoadingWapActivity.class)
							.putExtra("url", "http://m.shop.example/app/appAboutus.html").putExtra("title", "关于我们"));
					break;
				case R.id.rel_feedback:
					startActivity(new Intent(HPDSMoreActivity.this, HPDSFeedbackActivity.class));
					break;
				case R.id.rel_contact_us:
					startActivity(new Intent(HPDSMoreActivity.this, HPDSContactUsActivity.class));
					break;
				case R.id.rel_help_center:
					startActivity(new Intent(HPDSMoreActivity.this, HPDSHelpCenterActivity.class));
					break;
				case R.id.rel_user_agreement:
					startActivity(new Intent(HPDSMoreActivity.this, HPDSUserAgreementActivity.class));
					break;
			}
		}
	};
	
}
