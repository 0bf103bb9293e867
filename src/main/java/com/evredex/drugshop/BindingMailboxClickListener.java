/*
 * Validates the e-mail typed on the binding screen and sends it, with the stored user id, to the
 * bind_email API method. The reply goes to BindingMailboxResponseListener, which reaches the
 * activity through this listener's activity field.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

class BindingMailboxClickListener implements View.OnClickListener {
	
	final HPDSBindingMailboxActivity activity;
	
	BindingMailboxClickListener(HPDSBindingMailboxActivity activity){
		this.activity = activity;
	}
    @Override
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back://返回
                activity.finish();
                break;
            case R.id.btn_the_next_step://下一步
                final String email = activity.emailEdit.getText().toString();
                // An address rejected by AppUtils.isValidEmail only shows a toast, and no request
                // is sent.
                if(!AppUtils.isValidEmail(email)){
                    Toast.makeText(activity.context, "邮箱不正确！", Toast.LENGTH_LONG).show();
                }else {
                    // The user id is read from the saved user preferences on each click.
                    final String user_id = UserPrefs.getUserValue(activity.context, "user_id");//用户id
                    // The simple class name is the request tag.
                    String tags = HPDSBindingMailboxActivity.class.getSimpleName();
                    RequestParams params = new RequestParams("evredex.Member.bind_email", tags);
                    // Caching and paging are both switched off for this one-off binding call.
                    params.setCacheEnabled(false);
                    params.setPaged(false);
                    params.putParam("email", email);
                    params.putParam("user_id", user_id);
                    ApiRequest request = new ApiRequest(activity.context, params);
                    // The callback dismisses the loading dialog that is shown below, so the two
                    // must stay paired.
                    RequestTask.ResponseCallback callback = new BindingMailboxResponseListener(this);
                    ResponseHandler apiCall = new ResponseHandler(activity.context, request,
                            callback);
                    apiCall.execute();
                    // Called after execute, so the loading dialog shows while the request is in
                    // flight.
                    activity.showLoadingDialog();
                }
                break;
        }
    }


}
