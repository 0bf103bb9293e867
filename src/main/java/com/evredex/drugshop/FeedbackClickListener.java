/*
 * Handles the feedback screen's back and submit buttons. Submit needs non-empty content and then
 * non-empty contact text, and shows a toast and sends nothing when either is empty. Otherwise it
 * sends both to the opinion endpoint and shows a progress dialog that FeedbackResultCallback
 * dismisses.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class FeedbackClickListener implements View.OnClickListener {
    final HPDSFeedbackActivity activity;

    FeedbackClickListener(HPDSFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.btn_subit:
                String content = activity.contentEditText.getText().toString();
                if (content.equals("")) {
                    Toast.makeText(activity.context, "提交的反馈内容不能为空哟！",
                            Toast.LENGTH_LONG).show();
                } else {
                    String contact = activity.contactEditText.getText()
                            .toString();
                    if (contact.equals("")) {
                        Toast.makeText(activity.context, "提交的联系方式不能为空哟！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The class simple name is the request code.
                        String feedback_requestCode = HPDSFeedbackActivity.class.getSimpleName();
                        RequestParams feedbackRequestParams = new RequestParams(
                                "evredex.member.addOpinion", feedback_requestCode);
                        // Caching is off so every submission reaches the server, and this
                        // request's paging flag is set to true.
                        feedbackRequestParams
                                .setCacheEnabled(false);
                        feedbackRequestParams
                                .setPaged(true);
                        feedbackRequestParams.putParam(
                                "content", content);
                        feedbackRequestParams.putParam("contact",
                                contact);
                        // The API wrapper and handler are kept on the activity, replacing earlier
                        // ones; the callback gets this listener and reaches the activity through
                        // it.
                        activity.feedbackApi = new ApiRequest(
                                activity.context, feedbackRequestParams);
                        activity.feedbackRequest = new ResponseHandler(activity.context, activity.feedbackApi,
                                new FeedbackResultCallback(this));
                        activity.feedbackRequest.execute();
                        activity.showProgressDialog();
                    }
                }
                break;
        }
    }
}
