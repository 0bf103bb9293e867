/*
 * Collects feedback text and a contact entry and submits them through a listener that is handed
 * both fields. setupViews creates the a_2 instance with this activity, then wires the back image
 * to one listener and the submit image to another. showLoadingDialog builds a centered dialog with
 * a spinning image, and dismissLoadingDialog closes it.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.a_2;

public class HYDSFeedbackActivity extends BaseActivity{

    a_2 feedbackAgent;
    protected Context appContext;
    
	private CheckBox checkBoxOne;
	private CheckBox checkBoxTwo;
	private CheckBox checkBoxThree;
	private CheckBox checkBoxFour;
	
    private String feedbackType;
    private Dialog loadingDialog;
    private static final String PLAIN_TYPE = "plain";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_feedback);
        // The application context is kept rather than the activity, since it lives as long as the
        // app.
        this.appContext = getApplicationContext();
        setupViews();
    }

    private void setupViews(){
    	this.feedbackAgent = new a_2(this);
    	
    	ImageView mBack = (ImageView)this.findViewById(R.id.btn_back_now);
    	mBack.setOnClickListener(new FeedbackClickListener2(HYDSFeedbackActivity.this));
    	
    	EditText feedback = (EditText)this.findViewById(R.id.feedback_et_content);
    	EditText contactEdit = (EditText)this.findViewById(R.id.feedback_edit_qq);
    	
    	ImageView mSubmit = (ImageView)this.findViewById(R.id.btn_submit);
    	
    	// The listener gets the two EditText views themselves, not their text, so nothing is read
    	// from them at this point.
    	mSubmit.setOnClickListener(
    			new FeedbackSubmitClickListener(
    					HYDSFeedbackActivity.this,feedback,contactEdit));
    }
	/**
	 * Shows the "submitting" loading dialog.
	 */
	public void showLoadingDialog() {
		loadingDialog = new Dialog(this, R.style.my_dialog);
		LinearLayout loadingLinearLayout = (LinearLayout) LayoutInflater.from(
				this).inflate(R.layout.layout_loading_dialog, null);
		ImageView loadingImageView = (ImageView) loadingLinearLayout
				.findViewById(R.id.progressbar_wait_server_answer);
		TextView tv = (TextView) loadingLinearLayout
				.findViewById(R.id.btn_unbind_tips);
		tv.setText("正在提交请稍候...");
		// Rotates about the image's own center, one turn every 700 ms.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration((long) (700));
		// A repeat count of -1 is Animation.INFINITE, so the spin never stops on its own.
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		loadingImageView.setAnimation(rotateAnimation);
		rotateAnimation.start();
		loadingDialog.setContentView(loadingLinearLayout);
		Window dialogWindow = loadingDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// 80% of the screen width, with height that width divided by 2.618; a 720-pixel-wide
		// screen gives 576 by 220 pixels.
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
		lp.height = (int) (lp.width / 2.618f);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		loadingDialog.show();
	}
	
	private void dismissLoadingDialog() {
		// Does nothing if showLoadingDialog never ran.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
