/*
 * Receives the reply to a like request: it always closes the adapter's loading dialog first. Only
 * on an OK result whose status is "1" does it show a success toast and raise the like count by
 * one.
 */
package com.evredex.drugshop.adapter;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class CollectResultListener implements RequestTask.ResponseCallback {
     final CollectClickListener parent;
     CollectResultListener(CollectClickListener collectClickListener, Map map, PaperDetailsAdapter.PaperViewHolder viewHolder) {
         parent = collectClickListener;
         item = map;
         holder = viewHolder;
    }

     private final Map item;
     private final PaperDetailsAdapter.PaperViewHolder holder;

     @Override
     public void onResponse(RequestTask.ResultCode resultCode,ResponseTask
    responseTask){
        parent.adapter.dismissLoadingDialog();
        if(resultCode==RequestTask.ResultCode.RESP_RESULT_OK){
            if(responseTask.getResult().get("status").toString().equals("1")){
                android.widget.Toast.makeText(parent.adapter.context, "提交成功！",Toast.LENGTH_LONG).show();
                // The count goes into both the view and the item map, so a good of "12" becomes 13
                // and stays 13 when the row is rebound.
                int count = Integer.parseInt(item.get("good")+"")+1;
                holder.collectionCount.setText(String.valueOf(count));
                item.put("good",String.valueOf(count));
            }
        }
    }
}
