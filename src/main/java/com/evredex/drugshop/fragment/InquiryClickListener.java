/*
 * Starts the inquiry consulting activity from AskDetailFragment's host activity on any click of
 * the view it is attached to; the clicked view itself is not inspected.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSInquiryConsultingActivity;

class InquiryClickListener implements View.OnClickListener {
	final AskDetailFragment fragment;
	InquiryClickListener(AskDetailFragment askDetailFragment) {
		fragment = askDetailFragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), HPDSInquiryConsultingActivity.class);
		fragment.getActivity().startActivity(intent);
	}	
}
