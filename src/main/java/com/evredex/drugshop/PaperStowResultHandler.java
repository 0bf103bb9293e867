/*
 * Handles the reply to adding the article to favourites: after hiding progress it toasts success
 * for status "1", and failure for status "0" or a non-OK result code.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class PaperStowResultHandler implements RequestTask.ResponseCallback {

	
	
	final PaperDetailsClickListener owner;
	
	 PaperStowResultHandler(PaperDetailsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(RequestTask.ResultCode resultCode,ResponseTask response){
		// The progress indicator is hidden whatever the result.
		owner.activity.hideProgress();
		if(resultCode == RequestTask.ResultCode.RESP_RESULT_OK){
			Map map = response.getResult();
			// Status is compared through toString, so any value other than "1" or "0" leaves the
			// user with no message.
			if(map.get("status").toString().equals("1")){
				Toast.makeText(owner.activity.context, "收藏成功！", Toast.LENGTH_LONG).show();
			}else if(map.get("status").toString().equals("0")){
				Toast.makeText(owner.activity.context, "收藏失败！", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(owner.activity.context, "收藏失败！", Toast.LENGTH_LONG).show();
		}
	}

}
