/*
 * Handles the reply to the like request sent by ArticleActionClickListener and reaches the archive
 * detail fragment through that listener.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

class GoodRequestCallback implements RequestTask.ResponseCallback {
    final ArticleActionClickListener owner;

    GoodRequestCallback(ArticleActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(RequestTask.ResultCode resultCode,
                           ResponseTask response) {
        // The progress dialog is dismissed whatever the result code.
        owner.fragment.dismissProgressDialog();
        // Success needs both an OK result and a status field that reads "1". An OK result with any
        // other status shows no toast and leaves the count unchanged. On success the goodpost
        // count goes up by one, so 12 becomes 13 on screen and in archiveInfo. The new count is
        // stored as a String, so the next parse reads it the same way.
        if (resultCode == RequestTask.ResultCode.RESP_RESULT_OK) {
            if (response.getResult().get("status").toString()
                    .equals("1")) {
                Toast.makeText(owner.fragment.getActivity(), "提交成功！",
                        Toast.LENGTH_LONG).show();
                int number = Integer
                        .parseInt(""
                                + owner.fragment.archiveInfo
                                .get("goodpost"));
                number++;
                owner.fragment.collectionCountView
                        .setText(String.valueOf(number));
                owner.fragment.archiveInfo.put("goodpost",
                        String.valueOf(number));
            }
        } else {
            Toast.makeText(owner.fragment.getActivity(), "提交失败！",
                    Toast.LENGTH_LONG).show();
        }
    }
}
