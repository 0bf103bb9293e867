/*
 * Routes clicks on the login screen. Back closes it, two links open the forget-password and
 * register screens, and the submit button sends an account-and-password login request. The QQ,
 * SINA and Weixin buttons start third-party login. The password request stores its tag, params,
 * client and handler in the login activity's fields and passes its reply to a LoginResultListener
 * built with this listener.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.app.SocialShareHelper;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录界面点击事件监听
 */
class LoginClickListener implements View.OnClickListener {

	final HYDSLoginActivity activity;

	/**
	 * Shared by the two navigation cases; each such click replaces it with a new Intent.
	 */
	Intent intent = null;

	LoginClickListener(HYDSLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;

		case R.id.rel_forget_password:
			intent = new Intent();
			intent.setClass(activity.context, HPDSForgetPasswordActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.rel_login:
			intent = new Intent();
			intent.setClass(activity.context, HYDSRegisterActivity.class);
			activity.startActivity(intent);
			break;

		case R.id.btn_submit_login:
			String account = activity.phoneEdit.getText().toString();
			String password1 = activity.passwordEdit.getText().toString();
			// Only an empty password is rejected here. The account is sent without any check, even
			// when it is empty.
			if (password1.equals("")) {
				Toast.makeText(activity.context, "密码不能为空哦", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			activity. requestTag = HYDSLoginActivity.class.getSimpleName();

			// 启动登录动作
			activity. requestParams = new RequestParams("evredex.User.logSubmit",
					activity.requestTag);
			activity.requestParams.setCacheEnabled(false);
			activity.requestParams.setPaged(false);
			activity.requestParams.putParam("account", account);
			// 此处必须编码
			activity.requestParams.putParam("password",
					AppUtils.hashObjects(password1));
			activity. apiClient = new ApiRequest(activity.context,
					activity.requestParams);

			// 请求回调处理
			activity.responseHandler = new ResponseHandler(activity.context,
					activity.apiClient, new LoginResultListener(this));
			activity.responseHandler.execute();
			activity.showLoadingDialog();

			break;
		case R.id.lay_login_qq:
			// QQ and SINA both go through SocialShareHelper with the activity's authListener,
			// while Weixin uses the activity's own loginWithWeixin method.
			SocialShareHelper.authorize(activity, SHARE_MEDIA.QQ, activity.authListener);
			break;
		case R.id.lay_login_sina:
			SocialShareHelper.authorize(activity, SHARE_MEDIA.SINA, activity.authListener);
			break;
		case R.id.lay_login_weixin:
			activity.loginWithWeixin();
			break;

		default:
			break;
		}
	}
}
