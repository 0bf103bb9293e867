/*
 * Feedback form screen: it binds the back bar and submit button to one listener object given this
 * activity and keeps the content and contact fields in package-visible fields. It also offers show
 * and dismiss methods for a loading dialog.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

public class HPDSFeedbackActivity extends BaseActivity {

	// 返回按钮
	private RelativeLayout backLayout;

	// 信息提交按钮
	private Button submitButton;
	//反馈意见
	EditText contentEditText;
	// 联系方式
	EditText contactEditText;

	Context context;
	// 网络请求对象
	ResponseHandler feedbackRequest;
	// 接口请求对象
	ApiRequest feedbackApi;

	// 点击事件
	private View.OnClickListener clickListener = new FeedbackClickListener(this);
	// 对话框
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsfeedback);
		// Holds the activity itself rather than the application context, so it carries this
		// screen's theme.
		context=this;
		initViews();
	}

	private void initViews() {

		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);

		submitButton = (Button) findViewById(R.id.btn_subit);
		submitButton.setOnClickListener(clickListener);

		contentEditText = (EditText) findViewById(R.id.edt_content);
		contactEditText = (EditText) findViewById(R.id.edt_contact_information);
		}

	/**
	 * Builds and shows a new loading dialog on each call. Pair each call with dismissProgressDialog.
	 */
	public void showProgressDialog() {

		// 设置自定义对话框
		View loadingView = getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
		progressDialog = new LoadingDialog(this, 0, 0, loadingView, R.style.waitdialog);

		progressDialog.show();
	}

	/**
	 * 关闭progress dialog
	 */
	final void dismissProgressDialog() {
		// Only the dialog from the latest show call is held here; the null check covers dismiss
		// being called before any show.
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
