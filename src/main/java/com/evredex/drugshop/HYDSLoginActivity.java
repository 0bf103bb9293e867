/*
 * Login screen with phone and password entry plus QQ, Sina and WeChat sign-in. onCreate obtains
 * the social service and registers its single-sign-on handlers before initViews, and one shared
 * LoginClickListener receives the clicks of every button and layout. Results from platform sign-in
 * screens come back through onActivityResult to the handler matching the request code. The
 * package-private edits, request objects, requestTag, userInfo and dialog helpers can be reached
 * from the listener classes in this package.
 */
package com.evredex.drugshop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;

public class HYDSLoginActivity extends BaseActivity {
	Context context;
	private EditText emailEdit, codeEdit;
	EditText phoneEdit, passwordEdit;
	private RelativeLayout loginLayout, backLayout, forgetPasswordLayout;
	private Button submitButton;
	private LinearLayout qqLoginLayout, sinaLoginLayout, weixinLoginLayout;
    private ProgressDialog progressDialog;
	
	private LoadingDialog loadingDialog;
	ApiRequest apiClient;
    ResponseHandler responseHandler;
    RequestParams requestParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		// Keeps the keyboard hidden when the screen opens, so it does not cover the form until a
		// field is tapped.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// socialService must be set before any login click, because loginWithWeixin and
		// onActivityResult both dereference it.
		socialService = UMServiceFactory.getUMSocialService("com.evredex.drugshop.login");
		
		socialService.c().a(
		 new com.umeng.socialize.sso.i());
		com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(HYDSLoginActivity.this,
		 "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.i();
		UMWXHandler wxHandler = new UMWXHandler(
		 HYDSLoginActivity.this, "YOUR_WEIXIN_APP_ID",
		 "YOUR_WEIXIN_APP_SECRET");
		wxHandler.i();
		// context is assigned only here, so loginWithWeixin must not run before onCreate.
		context = this;
		initViews();
	}

	/**
	 * Created at construction, before onCreate has looked up any view; initViews attaches it to
	 * each clickable view.
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);
	String requestTag = null;
	HashMap<String, Object> userInfo = null;

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		forgetPasswordLayout = (RelativeLayout) findViewById(R.id.rel_forget_password);
		backLayout.setOnClickListener(clickListener);
		loginLayout = (RelativeLayout) findViewById(R.id.rel_login);
		loginLayout.setOnClickListener(clickListener);
		forgetPasswordLayout.setOnClickListener(clickListener);

		phoneEdit = (EditText) findViewById(R.id.edt_get_phonenumber);
		passwordEdit = (EditText) findViewById(R.id.ev_login_password);

		submitButton = (Button) findViewById(R.id.btn_submit_login);
		submitButton.setOnClickListener(clickListener);

		qqLoginLayout = (LinearLayout) findViewById(R.id.lay_login_qq);
		sinaLoginLayout = (LinearLayout) findViewById(R.id.lay_login_sina);
		weixinLoginLayout = (LinearLayout) findViewById(R.id.lay_login_weixin);

		qqLoginLayout.setOnClickListener(clickListener);
		sinaLoginLayout.setOnClickListener(clickListener);
		weixinLoginLayout.setOnClickListener(clickListener);
	}
	UMSocialService socialService;
	SocializeListeners.UMAuthListener authListener = new LoginAuthListener(this);

	/**
	 * Starts the WeChat platform flow; the outcome arrives later in ThirdPartyAuthListener, not as a
	 * return value.
	 */
	final void loginWithWeixin() {
		socialService.a(context, SHARE_MEDIA.WEIXIN,
				new ThirdPartyAuthListener(this));
	}
	
	  /**
	   * Each call inflates a new dialog and overwrites loadingDialog, so dismissLoadingDialog
	   * reaches only the most recent one.
	   */
	  public void showLoadingDialog() {
	    	View view = getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
	    	
	    	loadingDialog = new LoadingDialog(this,0, 0, view, R.style.waitdialog);
	    	loadingDialog.show();
	    	
	    }
	  /**
	   * Does nothing if showLoadingDialog has never run.
	   */
	  final void dismissLoadingDialog() {
	    	if (loadingDialog != null) {
	    		loadingDialog.dismiss();
	    	}
	    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Platform sign-in screens return here. The result goes to the UMSsoHandler found for
        // requestCode, and when no handler is found nothing else happens.
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = socialService.c()
                .a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
