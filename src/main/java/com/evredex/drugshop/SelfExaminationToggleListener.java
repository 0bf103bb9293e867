/*
 * Keeps exactly one of four layouts visible from the states of two check boxes: the male box picks
 * the male or female pair, and the anti box picks the first layout of that pair when checked or
 * the second when unchecked. Each branch also swaps the changed box's drawable to match its new
 * state.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.CompoundButton;

class SelfExaminationToggleListener implements CompoundButton.OnCheckedChangeListener {

	final HPDSSelfSxaminationActivity activity;

	SelfExaminationToggleListener(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.btn_toggle_male:
			if (isChecked) {
				activity.maleOneLayout.setVisibility(View.VISIBLE);
				activity.maleTwoLayout.setVisibility(View.GONE);
				activity.femaleOneLayout.setVisibility(View.GONE);
				activity.femaleTwoLayout.setVisibility(View.GONE);
				activity.maleCheckBox
						.setButtonDrawable(R.drawable.img_toggle_male);
				// Checking the anti box sends a change of sex to the first layout; setChecked
				// fires a change callback only when the state actually flips, so when the box was
				// already checked the layouts set just above stand alone.
				activity.antiCheckBox.setChecked(true);
			} else {
				activity.femaleOneLayout.setVisibility(View.VISIBLE);
				activity.femaleTwoLayout.setVisibility(View.GONE);
				activity.maleOneLayout.setVisibility(View.GONE);
				activity.maleTwoLayout.setVisibility(View.GONE);
				activity.maleCheckBox
						.setButtonDrawable(R.drawable.img_toggle_female);
				activity.antiCheckBox.setChecked(true);
			}
			break;
		case R.id.btn_toggle_anti:
			if (isChecked) {
				activity.antiCheckBox
						.setButtonDrawable(R.drawable.img_positive);
				if (activity.maleCheckBox.isChecked()) {
					activity.maleOneLayout.setVisibility(View.VISIBLE);
					activity.maleTwoLayout.setVisibility(View.GONE);
					activity.femaleOneLayout.setVisibility(View.GONE);
					activity.femaleTwoLayout.setVisibility(View.GONE);
				} else {
					activity.maleOneLayout.setVisibility(View.GONE);
					activity.maleTwoLayout.setVisibility(View.GONE);
					activity.femaleOneLayout.setVisibility(View.VISIBLE);
					activity.femaleTwoLayout.setVisibility(View.GONE);
				}
			} else {
				activity.antiCheckBox.setButtonDrawable(R.drawable.img_anti);
				// e.g. male checked with anti unchecked shows maleTwoLayout, and male unchecked
				// with anti unchecked shows femaleTwoLayout.
				if (activity.maleCheckBox.isChecked()) {
					activity.maleOneLayout.setVisibility(View.GONE);
					activity.maleTwoLayout.setVisibility(View.VISIBLE);
					activity.femaleOneLayout.setVisibility(View.GONE);
					activity.femaleTwoLayout.setVisibility(View.GONE);
				} else {
					activity.maleOneLayout.setVisibility(View.GONE);
					activity.maleTwoLayout.setVisibility(View.GONE);
					activity.femaleOneLayout.setVisibility(View.GONE);
					activity.femaleTwoLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}
}
