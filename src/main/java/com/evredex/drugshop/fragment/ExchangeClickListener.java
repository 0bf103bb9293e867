/*
 * Handles the exchange button on the points screen: it reads the entered amount, checks that it
 * parses as an int, and sends a points-exchange request with the user's stored ids. The reply goes
 * to ExchangeResponseListener, which reaches the fragment back through this listener.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class ExchangeClickListener implements View.OnClickListener {
	
	final IntegralFragment fragment ;
	
	ExchangeClickListener(IntegralFragment fragment) {
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(View v) {
		String integralText = fragment.pointsInput.getText().toString();
		// The empty string is rejected here; whitespace, non-digits and values beyond int range
		// are rejected when parsed below.
		if(integralText.equals("")){
			Toast.makeText(fragment.getActivity(), "输入的问答积分不能为空有！", Toast.LENGTH_LONG).show();
		}else{
			
			// The request tag is another activity class's simple name, not this fragment's.
			final String tag = HPDSThisPaperDetailsActivity.class.getSimpleName() ;
			String memberId = String.valueOf(UserPrefs.getUserValue(fragment.getActivity(), "member_id")) ;
			String userId = String.valueOf(UserPrefs.getUserValue(fragment.getActivity(), "user_id")) ;
			RequestParams params = new RequestParams("evredex.member.integralExchange", tag) ;
			params.setCacheEnabled(false);
			params.setPaged(true); 
		    Integer integral;
		    try {
		        // Parsing normalises the input before it is sent: "007" and "+7" both go out as
		        // "7", and "-3" goes out as "-3".
		        integral = Integer.parseInt(integralText);
		    } catch (NumberFormatException e) {
		        Toast.makeText(fragment.getActivity(), "输入的问答积分格式不正确！", Toast.LENGTH_LONG).show();
		        return;
		    }
		    params.putParam("integral",String.valueOf(integral));
		    params.putParam("user_id", userId);
		    params.putParam("member_id", memberId);
		    ApiRequest request = new ApiRequest(fragment.getActivity(), params) ;
		    // The callback is given this listener so it can reach the fragment and its activity.
		    new ResponseHandler(fragment.getActivity(), 
	            request, 
	            new ExchangeResponseListener(this)).execute() ;
		}
	}
}
