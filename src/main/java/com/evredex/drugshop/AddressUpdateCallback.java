/*
 * Handles the server's reply to the update-address request. It closes the loading dialog and, on
 * an OK result, reads the reply's status to choose what to tell the user. Status "1" means saved,
 * and a default address is also stored locally. Status "2" means a duplicate address. Both of
 * these close the edit screen, while any other status or a failed result leaves the user on it.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class AddressUpdateCallback implements ResponseCallback {
    final DeliveryAddressClickListener clickListener;

    AddressUpdateCallback(DeliveryAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        clickListener.activity.dismissLoadingDialog();
        if (resultState == ResultCode.RESP_RESULT_OK) {
            Map<String, Object> responseResult = data.getResult();
            if (responseResult.get("status").toString().equals("1")) {
                Toast.makeText(clickListener.activity.context, "修改成功！", Toast.LENGTH_LONG)
                        .show();
                // The "info" entry holds the saved address as a map. It is copied into
                // AddressPrefs only when flagged as default ("1"), so the locally kept default
                // follows the server's.
                Map<String, Object> map = (Map<String, Object>) responseResult.get("info");
                if (map.get("is_default").toString().equals("1")) {
                    AddressPrefs.saveAddress(clickListener.activity.context, map);
                }
                clickListener.activity.finish();
            }
            if (responseResult.get("status").toString().equals("2")) {
                Toast.makeText(clickListener.activity.context, "提交的地址重复！", Toast.LENGTH_LONG)
                        .show();
                clickListener.activity.finish();
            }
        }
    }
}
