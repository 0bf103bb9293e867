/*
 * Registration form with phone number, password and repeated-password fields and an agreement
 * checkbox. Back, login and agreement clicks go to one RegisterClickListener, while the submit
 * button gets its own RegisterSendCodeClickListener. These listeners can read the package-private
 * fields and call the loading dialog helpers.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

public class HYDSRegisterActivity extends BaseActivity2 {
	Context context;
	private TextView  agreementText;
	private RelativeLayout headerLayout, backLayout, loginLayout;
	private EditText phoneEdit;
	EditText phoneNumberEdit, passwordEdit, repeatPasswordEdit;
	private Dialog dialog;
	private String pendingName;
	private LoadingDialog loadingDialog = null;
	CheckBox agreeCheckBox;
	ApiRequest apiClient;
    ResponseHandler responseHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		context = this;

		// clickListener is a field initializer, so it already exists when these views receive it.
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		
		loginLayout = (RelativeLayout) findViewById(R.id.rel_login);
				loginLayout.setOnClickListener(clickListener);
				agreeCheckBox = (CheckBox)findViewById(R.id.check_box);
		
		agreementText=(TextView)findViewById(R.id.tv_agreement);
		agreementText.setOnClickListener(clickListener);
		initViews();
	}

	private View.OnClickListener clickListener = new RegisterClickListener(this);

	private void initViews() {
		
		// The phone number is read from the view with id ev_email and the repeated password from
		// ev_alias.
		phoneNumberEdit = (EditText) findViewById(R.id.ev_email);
		passwordEdit = (EditText) findViewById(R.id.ev_password);
		repeatPasswordEdit = (EditText) findViewById(R.id.ev_alias);

		findViewById(R.id.btn_submit_register).setOnClickListener(
				new RegisterSendCodeClickListener(this));
	}

	public void showLoadingDialog() {
		View view = getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
		// Replaces any earlier dialog reference, so only the latest dialog can be dismissed.
		loadingDialog = new LoadingDialog(this,0, 0, view, R.style.waitdialog);
		loadingDialog.show();
	}
	
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	}
