/*
 * Turns the add-to-cart reply into a toast on the details web screen; on a non-OK result the toast
 * shows the response's own message.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class CartAddResponseListener implements ResponseCallback {
	
	final HPDSDetailsWebActivity.CartJsInterface owner;	
	
	CartAddResponseListener(HPDSDetailsWebActivity.CartJsInterface owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		String resultStr = response.getMessage();
		if(resultCode == ResultCode.RESP_RESULT_OK){
			Map<String, Object> object = response.getResult();
			// The status must be integer text because it is parsed with Integer.parseInt. Status 1
			// means success, 6 means the item is already in the cart, and 0, 2, 3 and 4 mean
			// failure; any other value, such as 5, keeps the response message.
			String status = "" + object.get("status");
			switch (Integer.parseInt(status)) {
			case 0:
				resultStr = "添加购物车失败!";
				break;
			case 1:
				resultStr = "添加到购物车成功!";
				break;
			case 2:
				resultStr = "添加购物车失败!";
				break;
			case 3:
				resultStr = "添加购物车失败!";
				break;
			case 4:
				resultStr = "添加购物车失败!";
				break;
			case 6:
				resultStr = "该商品在购物车已存在!";
				break;
			}
		}
		Toast.makeText(owner.activity, resultStr, Toast.LENGTH_SHORT).show();
	}

}
