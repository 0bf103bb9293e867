/*
 * Basal metabolism test form: initViews finds the sex radio buttons and the age, height and weight
 * fields, and it sends the back and start-test clicks to BasalMetabolismClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class HPDSBasalMetabolismActivity extends BaseActivity{
	
	 private RelativeLayout backButton;
	 /**
	  * These inputs are package-private, so code in this package, such as the click listener, can
	  * read them directly.
	  */
	 EditText ageEdit,heightEdit,weightEdit;
	RadioButton manRadio, womanRadio;
	 
	private Button startButton;
	/**
	 * Starts as null; nothing in this class assigns it.
	 */
	String sex = null;
	
	/**
	 * Created by the field initializers, which run before onCreate, so it already exists when
	 * initViews registers it.
	 */
	public View.OnClickListener clickListener = new BasalMetabolismClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsbasal_metabolism);
		this.initViews();
		
	}
	
		
	/**
	 * Only looks up and wires views.
	 */
	private void initViews() {
		 backButton = (RelativeLayout) findViewById(R.id.rel_back);
		 backButton.setOnClickListener(clickListener);
		 
		 startButton = (Button) this.findViewById(R.id.btn_start_test);
		 startButton.setOnClickListener(clickListener);
		 
		 this.manRadio = (RadioButton) this.findViewById(R.id.edit_sex_man);
		 this.womanRadio = (RadioButton) this.findViewById(R.id.edit_sex_woman);
		 
		 this.ageEdit = (EditText) this.findViewById(R.id.edt_age_vlaue);
		 this.heightEdit = (EditText) this.findViewById(R.id.edt_height_vlaue);
		 this.weightEdit = (EditText) this.findViewById(R.id.edt_weight_vlaue);
		 
		
	}
	

}
