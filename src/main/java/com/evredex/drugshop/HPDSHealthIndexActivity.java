/*
 * Health index form with height and weight fields, sex radio buttons and a start-test button. The
 * back bar and start button share one listener object given this activity, held in a public field.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class HPDSHealthIndexActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private Button startTestButton;

	EditText heightEditText;

	EditText weightEditText;

	private RadioButton manRadio;
	// 女
	private RadioButton womanRadio;

	String sex = null;

	public View.OnClickListener clickListener = new HealthIndexClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdshealth_index);
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		startTestButton = (Button) findViewById(R.id.btn_start_test);
		startTestButton.setOnClickListener(clickListener);

		weightEditText = (EditText) findViewById(R.id.edt_weight_vlaue);// 体重
		heightEditText = (EditText) findViewById(R.id.edt_height_vlaue);// 身高
		heightEditText.requestFocus();
		// Focus ends on the weight field, since this later request takes it from height.
		weightEditText.requestFocus();

		manRadio = (RadioButton) findViewById(R.id.edit_sex_man);
		womanRadio = (RadioButton) findViewById(R.id.edit_sex_woman);

		// Read once, from whichever radio is checked when the layout is inflated: "1" for man, "2"
		// for woman, and sex stays null if neither is.
		if (manRadio.isChecked()) {// 男性
			sex = "1";
		} else if (womanRadio.isChecked()) {
			sex = "2";
		}

	}

}
