/*
 * Shows a menu of health self-test tools and routes each tapped row either to another screen or,
 * for the downsizing plan, to a gender chooser dialog. One click listener, created along with the
 * activity, serves every row and dispatches on the view id. The dialog's male and female rows each
 * get their own listener object, constructed with this activity.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 健康自测
 * */
public class HPDSHealthSelfTestActivity extends BaseActivity {
	
	private RelativeLayout backLayout, healthIndexLayout, basalMetabolismLayout, downsizingPlanLayout, alarmClockLayout;
	/**
	 * Reassigned on every showGenderDialog call, so it always refers to the most recently built
	 * dialog.
	 */
	Dialog genderDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdshealth_self_test);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		healthIndexLayout = (RelativeLayout) findViewById(R.id.rel_health_index);
		healthIndexLayout.setOnClickListener(clickListener);
		basalMetabolismLayout = (RelativeLayout) findViewById(R.id.rel_basal_metabolism);
		basalMetabolismLayout.setOnClickListener(clickListener);
		downsizingPlanLayout = (RelativeLayout) findViewById(R.id.rel_downsizing_plan);
		downsizingPlanLayout.setOnClickListener(clickListener);
		alarmClockLayout = (RelativeLayout) findViewById(R.id.rel_the_alarm_clock);
		alarmClockLayout.setOnClickListener(clickListener);
	}
	
	public View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.rel_back:
					finish();
					break;
				case R.id.rel_health_index:
					startActivity(new Intent(HPDSHealthSelfTestActivity.this, HPDSHealthIndexActivity.class));
					break;
				case R.id.rel_basal_metabolism:
					startActivity(new Intent(HPDSHealthSelfTestActivity.this, HPDSBasalMetabolismActivity.class));
					break;
				case R.id.rel_downsizing_plan:
					showGenderDialog();
					break;
				case R.id.rel_the_alarm_clock:
					startActivity(new Intent(HPDSHealthSelfTestActivity.this, HPDSMedicationReminderActivity.class));
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Builds a fresh dialog from the gender layout on each call and sets up its window before
	 * showing it.
	 */
	final void showGenderDialog() {
		genderDialog = new Dialog(this, R.style.my_dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_gender_choose, null);
		RelativeLayout maleLayout = (RelativeLayout) view.findViewById(R.id.rel_male);
		maleLayout.setOnClickListener(new DownsizingPlanMaleClickListener2(this));
		RelativeLayout femaleLayout = (RelativeLayout) view.findViewById(R.id.rel_female);
		femaleLayout.setOnClickListener(new DownsizingPlanFemaleClickListener2(this));
		genderDialog.setContentView(view);
		
		Window dialogWindow = genderDialog.getWindow();
		// Gravity.BOTTOM anchors the dialog to the bottom edge. With that gravity, lp.y counts
		// from the bottom, so -20 shifts it 20 pixels further down. Setting the width to the
		// display width in pixels makes it span the screen.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = -20;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		
		genderDialog.show();
	}
}
