package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * Reports the outcome of adding the paper to favourites.
 */
class PaperStowResultHandler implements RequestTask.ResponseCallback {

	
	
	final PaperDetailsClickListener owner;
	
	 PaperStowResultHandler(PaperDetailsClickListener paperdetailsclicklistener) {
		owner = paperdetailsclicklistener;
	}

	@Override
	public void onResponse(RequestTask.ResultCode resultcode,ResponseTask responsetask){
		// The progress indicator is hidden whatever the result.
		owner.activity.hideProgress();
		if(resultcode == RequestTask.ResultCode.RESP_RESULT_OK){
			Map map = responsetask.getResult();
			// Status "1" means saved and "0" means failed; any other status shows nothing.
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
