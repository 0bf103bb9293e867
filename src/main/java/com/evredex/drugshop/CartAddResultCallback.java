/*
 * Shows a toast once an add-to-cart request finishes, taking the text from the reply's numeric
 * "status" field when the request succeeded and from the task's own message otherwise.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class CartAddResultCallback implements ResponseCallback {

	final HPDSPharmacyFragmentActivity.JsBridge
	bridge;

	CartAddResultCallback(HPDSPharmacyFragmentActivity.JsBridge bridge) { 
		this.bridge = bridge;
	}


	@Override
	public void onResponse(ResultCode code, ResponseTask _task) {
		int status =-1; 
		String result_desc="";
		result_desc=_task
				.getMessage();

		// On any code other than OK, the task message set above is what the toast shows.
		if(code == ResultCode.RESP_RESULT_OK){
			status =Integer.parseInt(""  + _task
					.getResult().get("status"));
			// Statuses 0, 2, 3 and 4 share the failure text, 1 means added, and 6 means already in
			// the cart; any other value, say 5, keeps the server's message.
			switch (status) {
			case 0:
				result_desc="添加购物车失败!";
				break;
			case 1:
				result_desc="添加到购物车成功!";
				break;
			case 2:
				result_desc="添加购物车失败!";
				break;
			case 3:
				result_desc="添加购物车失败!";
				break;
			case 4:
				result_desc="添加购物车失败!";	
				break;
			case 6:
				result_desc="该商品在购物车已存在!";	
				break;
			default:
				break;
			}
		}

		Toast.makeText(bridge.activity, result_desc, Toast.LENGTH_SHORT).show();
	}
}
