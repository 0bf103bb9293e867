/*
 * Receives the recommended-product response on behalf of RecommendFragment.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.List;
import java.util.Map;

/**
 * Network callback. A non-OK code or a missing "list" only closes the progress dialog.
 */
class RecommendResponseCallback implements RequestTask.ResponseCallback {

    final RecommendFragment fragment;

    RecommendResponseCallback(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RequestTask.ResultCode errCode, ResponseTask response)
    {
        List<Map<String, Object>> list = null;

        if (errCode == RequestTask.ResultCode.RESP_RESULT_OK)
        {
            // When a list is present, the progress dialog stays open until FinishListTask closes
            // it after parsing.
            list = (List<Map<String, Object>>) response.getResult().get("list");

            if ((list != null))
            {
                this.fragment.showProducts(list);
            }
        }
        // One null check covers both a failed request and a missing list.
        if (list == null)
        {
            this.fragment.dismissProgress();
        }
    }
}
