/*
 * Loads the "info" list of a successful getSelfNames reply into the self-examination activity's
 * adapter. It reaches the activity through SelfNamesType2Val8TouchListener5.
 */
package com.evredex.drugshop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfNamesType2Val8Callback5 implements ResponseCallback {
    final SelfNamesType2Val8TouchListener5 listener;

    SelfNamesType2Val8Callback5(SelfNamesType2Val8TouchListener5 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ResultCode resultCode, ResponseTask response) {
        // Any other result code leaves the current rows in place.
        if (resultCode == ResultCode.RESP_RESULT_OK) {
            List<HashMap<String, Object>> infoList;
            Map<String, Object> dataMap = response.getResult();
            // A non-List value under "info" makes this cast throw ClassCastException.
            infoList = (List) dataMap.get("info");
            this.listener.activity.adapter.setItems(infoList, "", false);
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
