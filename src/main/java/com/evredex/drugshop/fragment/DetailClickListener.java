/*
 * Routes clicks from the disease detail page by view id. Both consult buttons open
 * HPDSInquiryConsultingActivity. The two "more" rows open keyword lists of articles or questions,
 * each using the disease name as the keyword. The fragment's details map supplies that name.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.R;

class DetailClickListener implements android.view.View.OnClickListener {
	final DiseaseDetailsFragment fragment;
	/**
	 * Reassigned on every handled click, so it only ever holds the most recently launched intent.
	 */
	Intent intent;

	DetailClickListener(DiseaseDetailsFragment fragment) {
		this.fragment = fragment;
    this.intent = null;
	}

	@Override
	public void onClick(View v) {
		// Although default comes first, it only catches ids not listed below. The
		// rel_more_related_problems case has no body and leaves the switch, so it reaches the
		// question-list launch after it.
		switch (v.getId()) {
		default:
      return;
		case R.id.btn_have_a_question:
      this.intent = new Intent();
      this.intent.setClass(this.fragment.getActivity(), HPDSInquiryConsultingActivity.class);
      this.fragment.startActivity(this.intent);
      return;
		case R.id.btn_now:
      this.intent = new Intent();
      this.intent.setClass(this.fragment.getActivity(), HPDSInquiryConsultingActivity.class);
      this.fragment.startActivity(this.intent);
      return;
		case R.id.rel_more_related_articles:
      this.intent = new Intent();
      this.intent.setClass(this.fragment.getActivity(), HPDSRelatedAticleskeywordListActivity.class);
      // details is null until onContentReady has run. A missing name becomes the text "null"
      // through the string concatenation.
      this.intent.putExtra("keyword", this.fragment.details.get("name") + "");
      this.fragment.startActivity(this.intent);
      return;
		case R.id.rel_more_related_problems:
    }
    this.intent = new Intent();
    this.intent.setClass(this.fragment.getActivity(), HPDSQuestionKeywordListActivity.class);
    this.intent.putExtra("keyword", this.fragment.details.get("name") + "");
    this.fragment.startActivity(this.intent);
  }
}
