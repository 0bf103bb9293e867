/*
 * Submits user feedback. It shows the loading dialog and then, only if the content field is
 * non-empty, stores the contact text under the key "plain" in the feedback agent's user-info map.
 * It then passes the message to the object returned by the agent's b() and attaches a
 * FeedbackResultListener to it. Any exception in these steps is printed and not rethrown.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.EditText;

import com.umeng.fb.d.b;

import java.util.HashMap;
import java.util.Map;

class FeedbackSubmitClickListener implements View.OnClickListener{

	final HYDSFeedbackActivity activity;
	private final EditText contentEdit;
	private final EditText contactEdit;
	
	FeedbackSubmitClickListener(HYDSFeedbackActivity activity , EditText contentEdit , EditText contactEdit){
		this.activity = activity;
		this.contentEdit = contentEdit;
		this.contactEdit = contactEdit;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.showLoadingDialog();
		
		if(!contentEdit.getText().toString().equals("")){
			try {
				//自定义添加用户信息
			    String contactMessage = contactEdit.getEditableText().toString();
			    String userMessage = contentEdit.getEditableText().toString();
				com.umeng.fb.d.g fbUserInfo = activity.feedbackAgent.d();
		
				// A null user-info object is replaced with a new one so the contact can still be
				// attached and stored.
				if (fbUserInfo == null) {
				    fbUserInfo = new com.umeng.fb.d.g();
				}
				Map<String, String> contact = fbUserInfo.d();
				
				// Existing contact entries are kept; only the "plain" key is added or overwritten.
				if (contact == null) {
					contact = new HashMap<String, String>();
				}
				contact.put("plain", contactMessage);
				fbUserInfo.a(contact);
				activity.feedbackAgent.a(fbUserInfo);
				//发送对话内容
				b fbConversation = activity.feedbackAgent.b();
				fbConversation.a(userMessage);		
				//设置同步内容监听器
				fbConversation.a(new FeedbackResultListener(this));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}

}
