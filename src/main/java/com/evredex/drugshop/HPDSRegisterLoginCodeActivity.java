/*
 * Screen for entering an SMS code after the "phoneNumber" and "pwd" extras have been passed in. A
 * 60-second countdown starts in onCreate and keeps the code button unclickable until it ends. The
 * submit and code buttons each get their own listener built with this activity. A rotating loading
 * dialog can be shown and dismissed through the two public-facing helpers.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * 注册登录验证码页
 */
public class HPDSRegisterLoginCodeActivity extends BaseActivity{

	/**
	 * class fields
	 */
	private RelativeLayout backLayout;
	private Button registerButton;
	private Button codeButton;
	EditText codeEditText;
	Context context;

	private SmsCodeCountDownTimer countDownTimer;

	String phoneNumber;
	String password;

	private Dialog loadingDialog;

	ApiRequest apiClient;
	ResponseHandler requestManager;

	private View.OnClickListener codeClickListener = new SendCodeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsregister_login_code);
		context = this;
		// 60000 ms total with a 1000 ms interval, so the code button counts down from about 59 to
		// 0 and is then re-enabled by onFinish.
		countDownTimer = new SmsCodeCountDownTimer(60000, 1000);
		// CountDownTimer delivers its ticks through a Handler on this thread's looper. The first
		// onTick therefore runs after onCreate returns, by which time initViews has bound
		// codeButton.
		countDownTimer.start();
		initViews();
		bindListeners();
	}

	private void initViews() {
		registerButton = (Button) findViewById(R.id.btn_submit_register);

		codeButton = (Button) findViewById(R.id.img_getcode);
		codeButton.setOnClickListener(codeClickListener);

		codeEditText = (EditText) findViewById(R.id.edt_get_code);
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(new CloseClickListener(this));
		
		// Both values stay null if the extras are absent. Neither is checked here.
		password = getIntent().getStringExtra("pwd");
		phoneNumber = getIntent().getStringExtra("phoneNumber");
	}

	private void bindListeners(){
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	/**
	 * 显示加载动画框
	 */
	public void showLoadingDialog() {
		// Each call builds a new Dialog and overwrites loadingDialog, so dismissLoadingDialog
		// reaches only the most recently shown one.
		loadingDialog = new Dialog(this, R.style.my_dialog);
		LinearLayout loadingDialoglayout = (LinearLayout) LayoutInflater.from(
				this).inflate(R.layout.layout_loading_dialog, null);
		ImageView progressbar = (ImageView) loadingDialoglayout
				.findViewById(R.id.progressbar_wait_server_answer);
		TextView textview = (TextView) loadingDialoglayout
				.findViewById(R.id.btn_unbind_tips);
		textview.setText("正在请求，请稍候...");
		// Pivot types of 1 are Animation.RELATIVE_TO_SELF, so the image spins about its own
		// centre. A repeat count of -1 is Animation.INFINITE, so it keeps spinning until the
		// dialog goes away.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 359, 1, 0.5f,
				1, 0.5f);
		rotateAnimation.setDuration(700);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		progressbar.setAnimation(rotateAnimation);
		rotateAnimation.start();
		loadingDialog.setContentView(loadingDialoglayout);
		Window win = loadingDialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// On a 1080-pixel-wide screen the width is 864, and the height is 864 / 2.618, which
		// truncates to 330.
		lp.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.8f);
		lp.height = (int) (lp.width / 2.618f);
		lp.alpha = 1.0f;
		win.setAttributes(lp);
		loadingDialog.show();
	}

	/**
	 * 取消动画框
	 */
	final void dismissLoadingDialog() {
		// Safe to call before any dialog was shown; it then does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 验证码计时器
	 * 
	 */
	class SmsCodeCountDownTimer extends CountDownTimer {
		public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setText("重新验证");
			codeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setClickable(false);
			// Integer division drops the remainder; for example, 59400 ms left shows "59秒".
			// Clickable is reset to false on every tick.
			codeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
