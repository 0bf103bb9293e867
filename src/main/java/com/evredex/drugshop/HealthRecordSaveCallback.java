/*
 * Handles the health-record save reply. It closes the loading dialog and shows the server's
 * message on every result, but closes the edit screen only when the result is OK, so on failure
 * the user keeps their entries.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class HealthRecordSaveCallback implements ResponseCallback {
    final HPDSEditMyHealthRecordActivity activity;

    HealthRecordSaveCallback(HPDSEditMyHealthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
        if (resultState == ResultCode.RESP_RESULT_OK) {
            activity.finish();
        }

    }
}
