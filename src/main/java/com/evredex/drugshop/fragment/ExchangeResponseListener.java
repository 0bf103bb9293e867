/*
 * Reports a points exchange: a "status" of "1" shows success and closes the hosting activity, any
 * other status shows failure, and non-OK result codes show nothing.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

class ExchangeResponseListener implements RequestTask.ResponseCallback{
	final ExchangeClickListener  clickListener ;
	
	ExchangeResponseListener(ExchangeClickListener  clickListener) {
		this.clickListener = clickListener ;
	}

	@Override
	public void onResponse(RequestTask.ResultCode code, ResponseTask respData) {
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
			// Compared as text, so an Integer 1 matches but a Double 1.0, read as "1.0", would
			// not.
			if(respData.getResult().get("status").toString().equals("1")){
				Toast.makeText(clickListener.fragment.getActivity(), "兑换成功！", Toast.LENGTH_LONG).show();
				clickListener.fragment.getActivity().finish() ;
			}else{
				Toast.makeText(clickListener.fragment.getActivity(), "兑换失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
