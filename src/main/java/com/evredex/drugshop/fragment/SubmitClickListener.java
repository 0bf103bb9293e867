/*
 * Handles the form's department row, photo row and submit button by view id. Submit checks the
 * description and then the department, packs the fields and photo files into a multipart upload,
 * and starts it through ResponseHandler.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.R;
import com.evredex.drugshop.choosepicture.ImageStore;
import com.evredex.drugshop.net.MultipartUpload;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.UploadTask;

import java.io.File;

class SubmitClickListener implements View.OnClickListener {
	final OnlineConsultFragment fragment;

	SubmitClickListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 科室
		case R.id.rel_department:
			fragment.showDepartmentDialog();
			break;
		// 添加照片
		case R.id.rel_upload_photo:
			fragment.showCameraDialog();
			break;
		// 提交数据
		case R.id.btn_subit:
			// 取病症描述
			String description = fragment.descriptionEdit.getText().toString();
			// Only an exact empty string is rejected; text made only of whitespace passes.
			if (description.equals("")) {
				Toast.makeText(fragment.getActivity(), "病症描述不能为空哦",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// 取科室ID
			if (fragment.departmentId == null || fragment.departmentId.equals("")) {
				Toast.makeText(fragment.getActivity(), "科室不能为空哦",
						Toast.LENGTH_SHORT).show();
				break;
			}
			MultipartUpload mpu = new MultipartUpload(fragment.getActivity());
			mpu.addParam("description", description);
			mpu.addParam("cid1", fragment.departmentId);
			// When the toggle is on, the text of doctorEdit is sent as case_history.
			if (fragment.caseHistoryToggle.isChecked())
				mpu.addParam("case_history", fragment.doctorEdit.getText().toString());
			// 女是2，男是1
			if (fragment.womanRadio.isChecked()) {
				mpu.addParam("sex", "2");
			} else if (fragment.manRadio.isChecked()) {
				// Checked only when the woman radio is off. If neither radio is checked, no sex
				// field is sent.
				mpu.addParam("sex", "1");
			}
			// 取提交的图片
			for (int i = 0; i < ImageStore.bitmaps.size(); i++) {
				// The loop counts bitmaps but reads paths, so paths must hold at least as many
				// entries as bitmaps, in matching order. Every file goes under the same field
				// name, data_stream[].
				String path = ImageStore.paths.get(i);
				fragment.imageFile = new File(path);
				mpu.addFile("data_stream[]", fragment.imageFile.getName(),
						"image/" + fragment.imageType, fragment.imageFile);
			}
			// tianjia nianling
			String ageText = fragment.ageEdit.getText().toString();
			// Age is sent only when the field is non-empty, and its text is not checked for being
			// a number.
			if (!ageText.equals("")) {
				mpu.addParam("age", ageText);
			}
			UploadTask ut = new UploadTask(
					fragment.getActivity(),
					"https://api.drugshop.example/index.php?service=evredex.Ask.consulting",
					mpu, fragment.uploadListener);
			// The upload dialog is shown after the request starts; SubmitResultListener dismisses
			// it on every result.
			new ResponseHandler(fragment.getActivity(), ut,
					fragment.submitListener).execute();
			fragment.showUploadDialog();
			break;
		}
	}
}
