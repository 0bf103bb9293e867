/*
 * On the keyword question list, back closes the screen, and the submit button opens the inquiry
 * screen without extras while this list stays open.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class QuestionKeywordClickListener implements View.OnClickListener {

	final HPDSQuestionKeywordListActivity activity;
	
	QuestionKeywordClickListener(HPDSQuestionKeywordListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		case R.id.btn_subit_question:
			Intent intent = new Intent();
			intent.setClass(activity,HPDSInquiryConsultingActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

	}

}
