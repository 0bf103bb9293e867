/*
 * Lets the user type a new password twice and confirm it. The back and confirm buttons share one
 * listener created with this activity at construction, and the two password fields are
 * package-private, reachable from other classes in the package. showLoadingDialog builds a
 * centered dialog with a spinning image, and dismissLoadingDialog closes the latest one.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

public class HPDSUserChangePasswordActivity extends BaseActivity {

	private RelativeLayout backButton;

	private View.OnClickListener clickListener =new ChangePasswordClickListener2(HPDSUserChangePasswordActivity.this);
	
	private Button confirmButton;
	Context context;

	EditText newPasswordOne;
	EditText newPasswordTwo;

	ResponseHandler responseHandler;
	ApiRequest apiRequest;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsuser_change_password);
		context = this;
		setupViews();
	}

	private void setupViews() {
		backButton = (RelativeLayout) this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(clickListener);
		confirmButton = (Button) this.findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(clickListener);
		newPasswordOne = (EditText) this.findViewById(R.id.ev_paw_number_one);
		newPasswordTwo = (EditText) this.findViewById(R.id.ev_paw_number_two);
	}

	/**
	 * Builds and shows the "sending" loading dialog.
	 */
	public void showLoadingDialog() {
		loadingDialog = new Dialog(this, R.style.my_dialog);
		LinearLayout loadingLinearLayout = (LinearLayout) LayoutInflater.from(
				this).inflate(R.layout.layout_loading_dialog, null);
		ImageView loadingImageView = (ImageView) loadingLinearLayout
				.findViewById(R.id.progressbar_wait_server_answer);
		TextView tv = (TextView) loadingLinearLayout
				.findViewById(R.id.btn_unbind_tips);
		tv.setText("正在发送请稍候...");
		// Rotates about the image's own center (half its width and height), from 0 to 359 degrees
		// per cycle.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// One full turn every 700 ms.
		rotateAnimation.setDuration((long) (700));
		// A repeat count of -1 is Animation.INFINITE, so the spin repeats with no end.
		rotateAnimation.setRepeatCount(-1);
		// Linear interpolation keeps the speed constant, so the cycles join without easing pauses.
		rotateAnimation.setInterpolator(new LinearInterpolator());
		loadingImageView.setAnimation(rotateAnimation);
		rotateAnimation.start();
		loadingDialog.setContentView(loadingLinearLayout);
		Window dialogWindow = loadingDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// Width is 80% of the screen width and height is that width divided by 2.618; a
		// 1080-pixel-wide screen gives 864 by 330 pixels.
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
		lp.height = (int) (lp.width / 2.618f);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		// Does nothing if no dialog was ever built.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
