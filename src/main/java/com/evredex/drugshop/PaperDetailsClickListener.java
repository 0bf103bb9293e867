/*
 * Drives the article detail screen's buttons: back finishes it, the stow button sends an
 * "evredex.member.addArcStow" request, and submit sends the typed comment as
 * "evredex.feedback.addFeedback". Both requests store their params, ApiRequest and ResponseHandler
 * in the activity's shared fields, run, then show progress; the matching result handler hides it
 * again.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class PaperDetailsClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSThisPaperDetailsActivity activity;
	
	 PaperDetailsClickListener(HPDSThisPaperDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.rel_back:
			  activity.finish();
			  break;
		
		  case R.id.lay_add_stow:
			  // member_id is read from PrefsHelper again on each click, so a login made after the
			  // screen opened is picked up.
			  activity.memberId = PrefsHelper.getUserInfo(activity.context, "member_id");
			  // The tag is the activity's simple name plus a suffix, for example
			  // "HPDSThisPaperDetailsActivity" + "addArcStow"; the feedback branch uses the bare
			  // name, so the two requests carry different tags.
			  activity.tag = HPDSThisPaperDetailsActivity.class.getSimpleName() + "addArcStow";
			  activity.requestParams = new RequestParams("evredex.member.addArcStow",activity.tag);	
			  activity.requestParams.putParam("aid", activity.id);
			  activity.requestParams.putParam("member_id",activity.memberId);
			  activity.apiRequest = new ApiRequest(activity.context,activity.requestParams);
			  activity.responseHandler = new ResponseHandler(activity.context, activity.apiRequest, new PaperStowResultHandler(this));
			  activity.responseHandler.execute();
			  // Progress is shown after execute, and PaperStowResultHandler hides it whatever the
			  // result.
			  activity.showProgress();
			  break;
		  case R.id.iv_btn_submit:
			  // Login is checked through UserPrefs "user_id", while the member id that is sent
			  // comes from PrefsHelper; a null or empty user id opens the login screen and sends
			  // nothing.
			  String userid = UserPrefs.getUserValue(activity.context, "user_id");
				if(userid == null || userid.equals("")) {
					Intent intent = new Intent();
					intent.setClass(activity.context, HYDSLoginActivity.class);
					activity.startActivity(intent);
					return;
				}
				String contentstr = activity.commentEdit.getText().toString();
				// Only exactly empty text is refused with a short toast; text made only of spaces
				// is still sent.
				if(contentstr.equals("")){
					Toast.makeText(activity.context, "提交的内容不能为空哦", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.tag = HPDSThisPaperDetailsActivity.class.getSimpleName();
				activity.memberId = PrefsHelper.getUserInfo(activity.context, "member_id");
				activity.requestParams = new RequestParams("evredex.feedback.addFeedback", activity.tag);
				activity.requestParams.putParam("content", contentstr);
				activity.requestParams.putParam("aid",activity.id);
				activity.requestParams.putParam("mid", activity.memberId);
				activity.apiRequest = new ApiRequest(activity.context, activity.requestParams);
				activity.responseHandler = new ResponseHandler(activity.context, activity.apiRequest, new PaperFeedbackResultHandler(this));
				activity.responseHandler.execute();
				activity.showProgress();
	    	   break;
		}
		
	}

}
