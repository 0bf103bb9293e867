/*
 * Handles a tap on the free callback row of the doctor list footer. It checks the typed phone
 * number, sends it to the server with the "evredex.Api.call" command and then shows a progress
 * dialog. The request and its task are stored on the fragment, and CallBackResultListener reports
 * the outcome.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

class CallBackClickListener implements OnClickListener {

		final DoctorListFragment fragment;

		CallBackClickListener(final DoctorListFragment fragment,
				final EditText textPhone) {
			this.fragment = fragment;
			this.phoneInput = textPhone;
		}

		@Override
		public void onClick(final View v) {
			// 获取输入手机号码
			final String phoneNo = phoneInput.getText().toString();
			// The number is read when the row is tapped, so edits made after the footer was built
			// are used. An invalid number stops here with a toast, and no request is sent.
			if (!AppUtils.isValidPhoneNumber(phoneNo)) {
				Toast.makeText(fragment.getActivity(), "手机号码格式不对！",
						Toast.LENGTH_LONG).show();
			} else if (phoneNo.equals("")) {
				Toast.makeText(fragment.getActivity(), "手机号码不能为空！",
						Toast.LENGTH_LONG).show();
			} else {
				// 回拨请求
				final String cmd = "evredex.Api.call";
				final String tag = DoctorListFragment.class.getSimpleName();
				final RequestParams params = new RequestParams(cmd, tag);
				params.putParam("phone", phoneNo);
				// Each valid tap creates a new request and task and overwrites the fragment's
				// fields, so those fields keep only the latest pair.
				fragment.apiRequest = new ApiRequest(fragment.getActivity(),
						params);
				fragment.apiTask = new ResponseHandler(fragment.getActivity(),
						fragment.apiRequest, new CallBackResultListener(this));
				fragment.apiTask.execute();
				// The dialog is shown after execute; the result listener closes it on every result.
				fragment.showProgressDialog();
			}
		}

		private final EditText phoneInput;
	}
