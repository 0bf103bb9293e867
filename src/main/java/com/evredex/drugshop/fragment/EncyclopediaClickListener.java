/*
 * Routes clicks on the encyclopedia detail page by view id: the consult button opens the inquiry
 * screen, the related-list footer opens the information list for the page's category, and the
 * related-problems footer opens a keyword question list. Any other id does nothing.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSInformationListActivity;
import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.R;

class EncyclopediaClickListener implements View.OnClickListener {

	final EncyclopediaDetailFragment fragment ;
	Intent intent ;
	EncyclopediaClickListener(EncyclopediaDetailFragment fragment) {
		this.fragment = fragment ;
		intent = null ;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Each branch builds a fresh Intent into the shared field, so nothing from an earlier
		// click carries over.
		case R.id.btn_now :
			intent = new Intent() ;
			intent.setClass(fragment.getActivity(), HPDSInquiryConsultingActivity.class) ;
			fragment.startActivity(intent) ;
			break ;
		case R.id.rel_more_related_list :
			intent = new Intent() ;
			intent.setClass(fragment.getActivity(), HPDSInformationListActivity.class) ;
			intent.putExtra("typeid", fragment.typeId) ;
			fragment.startActivity(intent) ;
			break ;
		case R.id.rel_more_related_problems :
			intent = new Intent() ;
			intent.setClass(fragment.getActivity(), HPDSQuestionKeywordListActivity.class) ;
			intent.putExtra("keyword", fragment.info.get("typename") + "") ;
			fragment.startActivity(intent) ;
			break ;
		}
	}
}
