/*
 * Forgot-password screen: it binds the back, next-step and get-code controls to one listener
 * object given this activity and exposes the phone and code fields. showLoadingDialog builds a
 * centred dialog with a spinning icon and a sending message, and dismissLoadingDialog closes it.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class HPDSForgetPasswordActivity extends BaseActivity {
	// 返回布局
	private RelativeLayout backLayout;
	private RelativeLayout nextStepLayout;
	// 获取验证码按钮
	private Button getCodeButton;
	// 下一步按钮
	private Button nextStepButton;
	// 手机号对象
	EditText phoneEditText;
	// 验证码对象
	EditText codeEditText;
	// 上下文对象
	Context context;
	// 网络请求对象
	ResponseHandler forgetRequest;
	// 接口请求对象
	ApiRequest codeApi;

	private View loadingView;
	private String phoneNumber = null;
	// 进度对话框
	private Dialog loadingDialog;

	// 设置该类的监听事件
	private View.OnClickListener clickListener = new ForgetPasswordClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		context = this;
		initViews();
    }

	// 初始化界面
	private void initViews() {

		// 返回按钮
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		// 下一步按钮
		nextStepButton = (Button) findViewById(R.id.btn_the_next_step);
		nextStepButton.setOnClickListener(clickListener);
		// 获取验证码按钮
		getCodeButton = (Button) findViewById(R.id.img_getcode);
		getCodeButton.setOnClickListener(clickListener);
		// 验证码
		codeEditText = (EditText) findViewById(R.id.edt_getcode);
		// 手机号
		phoneEditText = (EditText) findViewById(R.id.ev_forget_paw_phone_number);
	}

	public void showLoadingDialog() {

		// A new dialog is built on each call and replaces the reference, so dismissLoadingDialog
		// closes only the latest one.
		loadingDialog = new Dialog(this, R.style.my_dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_loading_dialog, null);
		ImageView loading_view = (ImageView) layout.findViewById(R.id.progressbar_wait_server_answer);
		TextView btn_unbind_tips = (TextView) layout.findViewById(R.id.btn_unbind_tips);
		btn_unbind_tips.setText("正在发送请稍候...");

		// Rotates 0 to 359 degrees around the image centre, which is 0.5 of its own width and
		// height.
		RotateAnimation mRotateAnimation = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		mRotateAnimation.setDuration(700L);
		// A repeat count of -1 is Animation.INFINITE, so with the linear interpolator the icon
		// turns at a steady rate, one turn per 700 ms.
		mRotateAnimation.setRepeatCount(-1);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		loading_view.setAnimation(mRotateAnimation);
		mRotateAnimation.start();

		loadingDialog.setContentView(layout);
		Window window = loadingDialog.getWindow();
		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		wl.x = 0; // 新位置X坐标
		wl.y = 0; // 新位置Y坐标
		// Width is 80% of the screen width and height is that width divided by 2.618; a 1080 px
		// wide screen gives 864 by (int)(864 / 2.618) = 330 px.
		wl.width = (int) (dm.widthPixels * 0.8f); // 宽度
		wl.height = (int) (wl.width / 2.618f); // 高度
		wl.alpha = 1.0f; // 透明度
		window.setAttributes(wl);
		loadingDialog.show();
	}

	/**
	 * 关闭对话框
	 */
	final void dismissLoadingDialog() {
		// Guards against dismiss before any dialog was shown, while the field is still null.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
