/*
 * Handles the reply to a favourite request started by the product detail click handler and reaches
 * the fragment through that handler. It toasts the outcome, and on success it also switches the
 * collection button to its selected image. Nothing is shown when the result code is not OK or the
 * status is not 0 to 3.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.R;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class CollectResultListener implements
        RequestTask.ResponseCallback {
    final ProductClickListener outer;

    CollectResultListener(ProductClickListener productClickListener) {
        outer = productClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(RequestTask.ResultCode returnCode, ResponseTask result) {
        if (returnCode == RequestTask.ResultCode.RESP_RESULT_OK) {
            Map<String, Object> data = result
                    .getResult();
            // status=1表示成功，0表示失败，2表示超过限制10个商品，3表示商品已存在
            if (data.get("status").toString().equals("1")) {
                // Only a status of 1 changes the button image; the other statuses only show a
                // toast.
                Toast.makeText(outer.fragment.getActivity(),
                        "收藏成功!", Toast.LENGTH_LONG).show();
                outer.fragment.collectionButton
                        .setBackgroundResource(R.drawable.img_collection_pre);
            } else if (data.get("status").toString().equals("0")) {
                Toast.makeText(outer.fragment.getActivity(),
                        "失败!", Toast.LENGTH_LONG).show();
            } else if (data.get("status").toString().equals("3")) {
                Toast.makeText(outer.fragment.getActivity(),
                        "商品已存在!", Toast.LENGTH_LONG).show();
            } else if (data.get("status").toString().equals("2")) {
                Toast.makeText(outer.fragment.getActivity(),
                        "超过限制10个商品!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
