/*
 * Handles the feedback submission reply and always closes the progress dialog first. When the
 * result is OK with status "1", it shows the server's own message and closes the feedback screen.
 * Any other outcome leaves the user on the screen with their text still entered.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class FeedbackResultCallback implements ResponseCallback {
    final FeedbackClickListener feedbackListener;

    FeedbackResultCallback(FeedbackClickListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        feedbackListener.activity.dismissProgressDialog();
        if (resultState == ResultCode.RESP_RESULT_OK) {
            Map<String, Object> feedback_result = data.getResult();
            if (feedback_result.get("status").toString().equals("1")) {
                Toast.makeText(
                        feedbackListener.activity.context,
                        data.getMessage(),
                        Toast.LENGTH_LONG).show();
                feedbackListener.activity.finish();
            }
        }
    }
}
