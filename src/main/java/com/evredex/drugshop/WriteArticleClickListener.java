/*
 * Handles clicks on the article-writing screen. The back icon and the title both close it, and the
 * cancel button dismisses the progress dialog. Submit hides the input panel and the soft keyboard,
 * checks that title and content are non-empty, and then calls submitArticle.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

/**
 * 帖子写作界面点击事件监听
 */
class WriteArticleClickListener implements View.OnClickListener{
	
	final HPDSWriteArticleFragmentActivity activity;
	
	WriteArticleClickListener(HPDSWriteArticleFragmentActivity activity){
		this.activity = activity;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.tv_title:
			activity.finish();
			break;
			
		case R.id.btn_unbind_cancel:
			activity.dismissProgressDialog();
			break;
			
		case R.id.tv_submit:
			// The panel and keyboard are closed before validation, so they stay hidden even when a
			// toast rejects the submission.
			activity.removeInputPanel();	
			activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			
			if(activity.titleEdit.getText().toString().isEmpty()){
				Toast.makeText(activity.context, "标题不能为空", Toast.LENGTH_SHORT).show();
				break;
			}else if(activity.contentEdit.getText().toString().isEmpty()){
				Toast.makeText(activity.context, "内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			
			activity.submitArticle();
			break;
		}

	}

}
