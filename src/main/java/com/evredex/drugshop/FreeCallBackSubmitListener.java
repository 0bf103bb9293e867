/*
 * Receives the reply to a free call-back submission started from FreeCallBackClickListener. It
 * dismisses the loading dialog before looking at the reply. On an OK code it reads "status": "1"
 * shows the server message and replaces this screen with the submitted screen, passing the whole
 * result map. "0" shows a repeat-submission warning, and other values do nothing.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.io.Serializable;
import java.util.Map;

class FreeCallBackSubmitListener implements RequestTask.ResponseCallback {

    final FreeCallBackClickListener owner;
    FreeCallBackSubmitListener(FreeCallBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(RequestTask.ResultCode code, ResponseTask response) {
        owner.activity.dismissLoadingDialog();
        // Only an OK result code is handled.
        if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
            String status = response.getResult().get("status") + "";
            if (status.equals("1")) {
                Toast.makeText(owner.activity.context, response.getMessage(), Toast.LENGTH_LONG).show();
                Map<String, Object> map = response.getResult();
                Intent intent = new Intent();
                intent.setClass(owner.activity, HPDSFreeCallBackSubmitActivity.class);
                Bundle bundle = new Bundle();
                // The result map is cast to Serializable for the bundle, so the map returned by
                // getResult must be serializable at runtime.
                bundle.putSerializable("data", (Serializable)map);
                intent.putExtras(bundle);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            } else if (status.equals("0")) {
                Toast.makeText(owner.activity.context, "同一天 同一号码不可重复提交3次!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
