/*
 * Handles the server reply to an article post. On RESP_RESULT_OK it reads arcList from the result
 * and passes it, with the activity's articleId as forumid, to the post-success screen. It then
 * dismisses the upload dialog and closes the writing screen. On any other code it shows the server
 * message and dismisses the dialog, leaving the writing screen open.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * 发表帖子响应监听
 */
class WriteArticleResultListener implements ResponseCallback {
	final HPDSWriteArticleFragmentActivity activity;
	
	WriteArticleResultListener(HPDSWriteArticleFragmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(ResultCode statusCode, ResponseTask responseData) {
		if (statusCode == RequestTask.ResultCode.RESP_RESULT_OK) {
			
			@SuppressWarnings("unchecked")
			ArrayList<Map<String, Object>> list = 
					(ArrayList<Map<String, Object>>) responseData.getResult().get("arcList");
			Intent intent = new Intent(activity,HPDSDeliverArticleSuccessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", list);
			intent.putExtras(bundle);
			intent.putExtra("forumid", activity.articleId);
			activity.startActivity(intent);
			
			activity.uploadDialog.dismiss();
			activity.finish();	
		}else{
			Toast.makeText(activity, responseData.getMessage(), Toast.LENGTH_SHORT).show();
			activity.uploadDialog.dismiss();
		}	
	}
}
