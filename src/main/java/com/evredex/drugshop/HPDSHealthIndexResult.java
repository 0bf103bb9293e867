/*
 * Computes a body mass index from the height and weight passed in the launching intent, then shows
 * the value, a condition label and a matching suggestion text. onCreate stores the intent before
 * initViews binds the text views. calculateBmi has to run after both, because it reads that intent
 * field and writes into those views. The screen closes from the back row, from the sliding
 * layout's finish callback, or from the back key.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evredex.drugshop.component.SildingFinishLayout;
import com.evredex.drugshop.component.SildingFinishLayout.OnSildingFinishListener;

import java.text.DecimalFormat;

/**
 * 健康指标
 * */
public class HPDSHealthIndexResult extends BaseActivity {
	
	private RelativeLayout backLayout;
	private TextView bmiText, suggestionsText, conditionText;
	private Intent intent = null;
	private String sex, weight, height;
	private Button slimmingButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the window throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdshealth_index_result);
		intent = getIntent();
		
		initViews();
		calculateBmi();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		bmiText = (TextView) findViewById(R.id.tv_bmi);
		suggestionsText = (TextView) findViewById(R.id.tv_suggestions_value);
		conditionText = (TextView) findViewById(R.id.tv_condition_value);
		slimmingButton = (Button) findViewById(R.id.btn_go_to_slimming);
		slimmingButton.setOnClickListener(clickListener);
		
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		SildingFinishLayout layout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		layout.setOnSildingFinishListener(new OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		layout.setTouchView(scrollView);
	}
	
	public View.OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.rel_back:
					finish();
					break;
				case R.id.btn_go_to_slimming:
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_in);
	}
	
	private void calculateBmi() {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// All three values arrive as string extras, and a missing or non-numeric height or weight
		// makes parseDouble throw.
		sex = intent.getStringExtra("mSex");
		weight = intent.getStringExtra("weight");
		height = intent.getStringExtra("height");
		
		// Height is divided by 100 to turn it into metres, so callers pass centimetres. For
		// example, height 170 and weight 65 give h = 1.7, h*h = 2.89 and bmi ≈ 22.49, shown as
		// "22.49" and placed in the normal range. A height of 0 gives an infinite bmi, which lands
		// in the first band.
		double h = Double.parseDouble(this.height) / 100;
		double bmi = Double.parseDouble(this.weight) / (h * h);
		bmiText.setText(decimalFormat.format(bmi));
		
		// Bands are tested from the highest down, so each branch only sees values below the bound
		// before it. The fourth branch takes values strictly between 24 and 27, so only a bmi of
		// exactly 24 reaches the fifth. A bmi of exactly 18.5, or NaN, drops to the last branch.
		if (bmi >= 40) {
			conditionText.setText("Ⅲ度肥胖");
			suggestionsText.setText(getResources().getString(R.string.three_degrees_of_obesity).toString().trim());
		} else if (bmi >= 30) {
			conditionText.setText("II度肥胖");
			suggestionsText.setText(getResources().getString(R.string.two_degrees_of_obesity).toString().trim());
		} else if (bmi >= 27 && bmi < 30) {
			conditionText.setText("I度肥胖");
			suggestionsText.setText(getResources().getString(R.string.once_obese).toString().trim());
		} else if (bmi > 24 && bmi < 27) {
			conditionText.setText("肥胖前期");
			suggestionsText.setText(getResources().getString(R.string.pre_obese).toString().trim());
		} else if (bmi >= 24) {
			conditionText.setText("超重");
			suggestionsText.setText(getResources().getString(R.string.pre_obese).toString().trim());
		} else if (bmi > 18.5 && bmi < 24) {
			conditionText.setText("正常范围");
			suggestionsText.setText(getResources().getString(R.string.the_normal_range).toString().trim());
		} else {
			conditionText.setText("体重过低");
			suggestionsText.setText(getResources().getString(R.string.low_birth_weight).toString().trim());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the activity and is consumed; repeats from a held
		// key are passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
