/*
 * When the toggle is checked, shows the case-history input and copies its current text into the
 * host's caseHistory; when it is unchecked, hides the input.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.evredex.drugshop.R;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final OnlineConsultFragment host;



	CheckedChangeListener(final OnlineConsultFragment host) {

		this.host = host;

	}



	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

		if(isChecked)
		{
			host.caseHistoryToggle.setButtonDrawable(R.drawable.toggle_me_on);
			host.doctorEdit.setVisibility(View.VISIBLE);
			// Copied only at the moment of checking, so later typing is not captured here, and
			// unchecking keeps the last copied value.
			host.caseHistory = host.doctorEdit.getText().toString();
		}
		else
		{
			host.caseHistoryToggle.setButtonDrawable(R.drawable.toggle_me_off);
			host.doctorEdit.setVisibility(View.GONE);
		}

	}
}
