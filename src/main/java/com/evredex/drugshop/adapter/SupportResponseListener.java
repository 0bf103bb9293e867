/*
 * Handles the server reply to a support request for one answer row. On success it adds one to the
 * stored supports count, shows it in the row's collection text and writes it back into the row's
 * map.
 */
package com.evredex.drugshop.adapter;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * The loading dialog is dismissed whatever the result code, and the count only changes on an OK
 * result whose status is "1".
 */
class SupportResponseListener implements RequestTask.ResponseCallback {
    SupportResponseListener(SupportClickListener listener, Map map, ReplyAdapter.QuestionViewHolder holder) {
        this.listener = listener;
        this.data = map;
        this.holder = holder;
    }

    @Override
    public void onResponse(RequestTask.ResultCode resultCode,
                           ResponseTask response) {

        // Runs first, on every path, so the dialog opened by SupportClickListener never stays up.
        listener.adapter.dismissLoadingDialog();
        if (resultCode == RequestTask.ResultCode.RESP_RESULT_OK) {
            Map result = response.getResult();
            // The result map must contain status, or toString fails.
            if (result.get("status").toString().equals("1")) {
                Toast.makeText(listener.adapter.context, "提交成功！", Toast.LENGTH_LONG)
                        .show();
                // The count is taken from the map, not from the screen; for example, a supports
                // value of "12" becomes 13.
                int supports = Integer
                        .parseInt(""
                                + data.get("supports")) + 1;
                holder.collectionText
                        .setText(supports + "");
                // Stored back as a string so a later rebind of this row shows the new count.
                data.put("supports",
                        supports + "");
            }
        }
    }

    final SupportClickListener listener;
    private final Map data;
    private final ReplyAdapter.QuestionViewHolder holder;
}
