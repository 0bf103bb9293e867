/*
 * Handles the server reply to a consultation upload. Every result closes the progress dialog, and
 * a failed request shows a failure toast. An OK response clears the saved pictures and then
 * branches on the reply's status field.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evredex.drugshop.HPDSOnlineConsultingSuccessActivity;
import com.evredex.drugshop.choosepicture.ImageStore;
import com.evredex.drugshop.choosepicture.PictureSaver;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.io.Serializable;
import java.util.Map;

class SubmitResultListener implements RequestTask.ResponseCallback {
	final OnlineConsultFragment fragment;

	SubmitResultListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(RequestTask.ResultCode result, ResponseTask rt) {
		if (result == RequestTask.ResultCode.RESP_RESULT_OK) {
			// Runs for any OK response, before the status is checked, so saved pictures are
			// cleared even when the server reports failure.
			PictureSaver.clear();
			// 关闭进度条dialog
			fragment.uploadDialog.dismiss();
			Map resObj = rt.getResult();
			// Status "1" ends the flow: the whole reply map goes to the success screen as a
			// Serializable extra, and the host activity finishes.
			if (resObj.get("status").toString().equals("1")) {
				Toast.makeText(fragment.getActivity(), "提交成功！", Toast.LENGTH_SHORT)
						.show();
				// The photos went with this question; the next one starts without them.
				ImageStore.clear();
				System.out.println("在线提问返回的参数---" + resObj.toString());
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(),
						HPDSOnlineConsultingSuccessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", (Serializable) resObj);
				intent.putExtras(bundle);
				fragment.getActivity().startActivity(intent);
				fragment.getActivity().finish();
			} else if (resObj.get("status").equals("0")) {
				// Only a status equal to the string "0" shows this toast; any other value leaves
				// just the closed dialog.
				Toast.makeText(fragment.getActivity(), "提交失败！", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			// 关闭进度条dialog
			fragment.uploadDialog.dismiss();
			Toast.makeText(fragment.getActivity(), "提交失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
