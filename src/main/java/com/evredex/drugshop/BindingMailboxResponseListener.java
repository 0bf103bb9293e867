/*
 * Handles the bind_email reply: it always hides the loading dialog first, then on an OK result
 * reads the status entry from the result map.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class BindingMailboxResponseListener implements ResponseCallback {
	final BindingMailboxClickListener owner;
	BindingMailboxResponseListener(BindingMailboxClickListener owner){
		this.owner = owner;
	}
    @Override
    public void onResponse(ResultCode resultCode, ResponseTask response) {
        owner.activity.dismissLoadingDialog();
        if(resultCode == ResultCode.RESP_RESULT_OK){
            Map<String,Object> object = response.getResult();
            // Status "1" and status "0" both show the server's msg text and close the screen; any
            // other status, or a non-OK result, leaves the screen open with no message.
            if(object.get("status").toString().equals("1")){
                Toast.makeText(owner.activity.context, ""+object.get("msg"), Toast.LENGTH_LONG).show();
                owner.activity.finish();
            }else {
                if(object.get("status").toString().equals("0")){
                    Toast.makeText(owner.activity.context, ""+object.get("msg"), Toast.LENGTH_LONG).show();
                    owner.activity.finish();
                }
            }
        }
    }
}
