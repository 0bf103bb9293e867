/*
 * Handles the free call-back screen: back, opening the department dialog, and submit. Submit needs
 * a phone number that AppUtils.isMobileNumber accepts and a chosen department, checked in that
 * order with a short toast on failure. It then sends the phone and department to the call
 * endpoint, and FreeCallBackSubmitListener receives the reply.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

class FreeCallBackClickListener implements View.OnClickListener {
    final HPDSFreeCallBackActivity activity;

    FreeCallBackClickListener(HPDSFreeCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.rel_choice_of_the_department:
                // Only opens the activity's department dialog; nothing is sent from this branch.
                activity.showDepartmentDialog();
                break;
            case R.id.btn_free_dial_back_to_submit:
                String telephone = activity.phoneEditText.getText().toString();
                if (!AppUtils.isMobileNumber(telephone)) {
                    Toast.makeText(activity.context, "手机号码不对!", Toast.LENGTH_SHORT).show();
                } else {
                    // selectedDepartment stays "" until a department is picked.
                    String department = activity.selectedDepartment.toString();
                    if (department.equals("")) {
                        Toast.makeText(activity.context, "请选择科室!", Toast.LENGTH_SHORT).show();
                    } else {
                        String call_requestCode = HPDSFreeCallBackActivity.class.getSimpleName();
                        RequestParams callRequestParams = new RequestParams(
                                "evredex.Api.call", call_requestCode);
                        // Caching and paging are both off for this single submission.
                        callRequestParams.setCacheEnabled(false);
                        callRequestParams.setPaged(false);
                        callRequestParams.putParam("phone", telephone);
                        // The chosen department is sent under the parameter name cid1.
                        callRequestParams.putParam("cid1", department);
                        activity.callApi = new ApiRequest(activity.context,
                                callRequestParams);
                        // Handler and wrapper are stored on the activity, replacing any earlier
                        // submission's objects.
                        activity.callRequest = new ResponseHandler(activity.context, activity.callApi,
                                new FreeCallBackSubmitListener(this));
                        // Unlike the other listeners here, showLoadingDialog runs before execute.
                        activity.showLoadingDialog();
                        activity.callRequest.execute();
                    }
                }
                break;
        }
    }
}
