/*
 * Switches between the soft keyboard and the activity's input panel as the camera checkbox and the
 * two text fields are touched. Each case acts on a single touch phase. onTouch always returns
 * false, so each view still handles the touch itself, for example by toggling the checkbox or
 * placing the cursor.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 帖子写作界面触屏事件监听
 */
class WriteArticleTouchListener implements View.OnTouchListener{

	final HPDSWriteArticleFragmentActivity activity;
	
	Intent intent=null;
	
	WriteArticleTouchListener(HPDSWriteArticleFragmentActivity activity){
		this.activity = activity;

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.comment_checkbox_camera:
			// Acting on ACTION_UP shows the panel only once the tap ends, and then hides the
			// keyboard that belongs to the content field.
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(activity.inputPanel.getVisibility() == View.GONE){
					activity.inputPanel.setVisibility(View.VISIBLE);
				}
				activity.showInputPanel();
				activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			}
			break;
			
		case R.id.edit_title_comment:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(activity.inputPanel.getVisibility() == View.VISIBLE){
					activity.inputPanel.setVisibility(View.GONE);
				}
				activity.removeInputPanel();
			}
			break;
			
		case R.id.edit_edit_add_comment:
			// Focus is removed on ACTION_DOWN and restored on ACTION_UP, so the content field
			// takes focus only after the touch is released.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(activity.inputPanel.getVisibility() == View.GONE){
					activity.inputPanel.setVisibility(View.VISIBLE);
				}
				activity.removeInputPanel();
				activity.contentEdit.setFocusable(false);

			}else if(event.getAction() == MotionEvent.ACTION_UP){
				activity.contentEdit.setFocusable(true);
				activity.contentEdit.setFocusableInTouchMode(true);
				activity.contentEdit.requestFocus();
			}

			break;
		}
		return false;
	}
}
