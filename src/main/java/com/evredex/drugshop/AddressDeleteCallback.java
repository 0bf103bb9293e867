/*
 * Receives the server's answer to the delete-address request sent from the edit-address screen,
 * and when it succeeds tells the user and leaves that screen.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * Handles the delete reply. The screen closes only on an OK result with status "1"; other replies
 * just close the dialog.
 */
class AddressDeleteCallback implements ResponseCallback {
    final DeliveryAddressClickListener clickListener;

    AddressDeleteCallback(DeliveryAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        // Runs before any check, so the loading dialog opened when the request was sent is removed
        // on every result, failures included.
        clickListener.activity.dismissLoadingDialog();
        if (resultState == ResultCode.RESP_RESULT_OK) {
            Map<String, Object> responseResult = data.getResult();
            if (responseResult.get("status").toString().equals("1")) {
                Toast.makeText(clickListener.activity.context, "删除成功！", Toast.LENGTH_LONG)
                        .show();
                clickListener.activity.finish();
            }
        }
    }
}
