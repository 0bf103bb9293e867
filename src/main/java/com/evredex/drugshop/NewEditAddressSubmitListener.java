/*
 * Handles the add-address reply, dismissing the loading dialog first. On an OK code it reads
 * "status": "1" toasts success, finishes the form and, if the default box is ticked, saves the
 * returned "info" map through AddressPrefs. "0" and "2" show failure and duplicate-address toasts.
 * Other values and non-OK codes do nothing more.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class NewEditAddressSubmitListener implements RequestTask.ResponseCallback {

    final NewEditAddressClickListener owner;

    NewEditAddressSubmitListener(NewEditAddressClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(RequestTask.ResultCode resultCode, ResponseTask response) {
        owner.activity.dismissLoadingDialog();
        if (resultCode == RequestTask.ResultCode.RESP_RESULT_OK) {
            Map map = response.getResult();
            if (map.get("status").toString().equals("1")) {
                Toast.makeText(owner.activity.context, "提交成功！", Toast.LENGTH_LONG).show();
                // The activity is finished before the save, but its checkbox and application
                // context can still be read within this same call.
                owner.activity.finish();
                if (owner.activity.defaultCheck.isChecked()) {
                    Map address = (Map) map.get("info");
                    AddressPrefs.saveAddress(owner.activity.getApplicationContext(), address);
                }
            } else if (map.get("status").toString().equals("0")) {
                Toast.makeText(owner.activity.context, "提交失败！", Toast.LENGTH_LONG).show();
            } else if (map.get("status").toString().equals("2")) {
                Toast.makeText(owner.activity.context, "提交地址重复！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
