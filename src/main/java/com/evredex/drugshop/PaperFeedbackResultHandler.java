/*
 * Handles the comment submission reply: after hiding progress it toasts success and clears the
 * comment box when status is "1", and toasts failure on status "0" or on any non-OK result code.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class PaperFeedbackResultHandler implements RequestTask.ResponseCallback {

	
	
	final PaperDetailsClickListener owner;
	
	 PaperFeedbackResultHandler(PaperDetailsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(RequestTask.ResultCode resultCode,ResponseTask response){
		// The progress indicator is hidden for every result code.
		owner.activity.hideProgress();
		if(resultCode == RequestTask.ResultCode.RESP_RESULT_OK){
			Map map = response.getResult();
			// Status is compared as text through toString; values other than "1" and "0" show no
			// toast and leave the typed text in place.
			if(map.get("status").toString().equals("1")){
				Toast.makeText(owner.activity.context, "提交成功！", Toast.LENGTH_LONG).show();
				owner.activity.commentEdit.setText("");
			}else if(map.get("status").toString().equals("0")){
				Toast.makeText(owner.activity.context, "提交失败！", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(owner.activity.context, "提交失败！", Toast.LENGTH_LONG).show();
		}
	}

}
