package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * Handles the update reply. Status "1" means saved and "2" means a duplicate address; both close
 * the screen, and any other status leaves it open.
 */
class AddressUpdateCallback implements ResponseCallback {
    final DeliveryAddressClickListener callback;

    AddressUpdateCallback(DeliveryAddressClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        // The loading dialog is dismissed only on an OK result.
        if (resultState == ResultCode.RESP_RESULT_OK) {
            callback.activity.dismissLoadingDialog();
            Map<String, Object> responseResult = data.getResult();
            if (responseResult.get("status").toString().equals("1")) {
                Toast.makeText(callback.activity.context, "修改成功！", Toast.LENGTH_LONG)
                        .show();
                Map<String, Object> map = (Map<String, Object>) responseResult.get("info");
                // Only a reply marked default is written to AddressPrefs; the info map must hold
                // is_default.
                if (map.get("is_default").toString().equals("1")) {
                    AddressPrefs.saveAddress(callback.activity.context, map);
                }
                callback.activity.finish();
            }
            if (responseResult.get("status").toString().equals("2")) {
                Toast.makeText(callback.activity.context, "提交的地址重复！", Toast.LENGTH_LONG)
                        .show();
                callback.activity.finish();
            }
        }
    }
}
