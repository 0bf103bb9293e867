/*
 * Handles the reply to a review submission. It shows a fixed toast only when the request succeeded
 * and the result's status reads "1"; every other outcome passes with no message. It reaches the
 * context through the click listener's adapter.
 */
package com.evredex.drugshop.adapter;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

//发表评论回调
class SubmitReviewCallback implements ResponseCallback{

	final SubmitReviewClickListener parent;
	
	SubmitReviewCallback(SubmitReviewClickListener parent){
		this.parent=parent;
	}
	
	@Override
	public void onResponse(ResultCode result, ResponseTask response) {
		if(result==ResultCode.RESP_RESULT_OK){
			if(response.getResult().get("status").toString().equals("1")){
				Toast.makeText(this.parent.adapter.context, "\u63d0\u4ea4\u8bc4\u8bba\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
			}
		}
	}
}
