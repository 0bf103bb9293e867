/*
 * Shows the user's points totals and lets them exchange points. The status request is built from
 * the stored user and member ids and sent once from onCreate. createStatusView inflates the
 * content layout and wires the exchange button, and onContentReady fills the two totals. The entry
 * field is package-private so ExchangeClickListener can read it.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.RequestParams;

import java.util.Map;

public class IntegralFragment extends BaseStatusFragment  {
	
	private TextView totalIntegralText ;
	private TextView credit1Text ;
	
	EditText  pointsInput ;
	
	private Button  exchangeButton ;
	
	public static Fragment newInstance(){
		return new IntegralFragment() ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts once here; onResume does not reload, so the totals stay as first fetched
		// until the fragment is recreated.
		loadData() ;
	}
	
	@Override
	public void onResume() {
		super.onResume()  ;
	}

	@Override
	protected View createStatusView(LoadStatus status) {
		View contentView = null;
		// Any status not listed leaves contentView null.
		switch(status) {
		case STATUS_NODATA:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_errinfo_nodata, null);
			break;
			
		case STATUS_NONETWORK:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_errinfo_nonetwork, null);
			break;
			
		case STATUS_WAITANSWER:
			contentView = new LoadingView(getActivity());
			break;
			
		case STATUS_CONTENTOK:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_hpds_exchange_members_integral, null);
			totalIntegralText = (TextView) contentView.findViewById(R.id.tv_total_integral) ;
			
			credit1Text = (TextView) contentView.findViewById(R.id.tv_credit1) ;
			exchangeButton = (Button) contentView.findViewById(R.id.btn_points) ;
			// The listener field is already set at construction, so it is ready here.
			exchangeButton.setOnClickListener(exchangeClickListener);
			pointsInput = (EditText) contentView.findViewById(R.id.edt_points);
			break;
		}
		
		return contentView ;
	}

	@Override
	protected void onContentReady(Map<String, Object> data) {
		// Both the "member" and "ask" maps and the keys read below must be present, since toString
		// is called on each value.
		Map<String, Object> item = (Map<String, Object>) data.get("member");
		Map<String, Object> credit = (Map<String, Object>)data.get("ask");
		
		totalIntegralText.setText(item.get("total_integral").toString()) ;
		credit1Text.setText(credit.get("credit1").toString());
		
	}

	@Override
	protected RequestParams createRequest() {
		// Both ids are read from stored preferences each time a request is built.
		String userId = String.valueOf(UserPrefs.getUserValue(getActivity(), "user_id")) ;
		String memberId = String.valueOf(UserPrefs.getUserValue(getActivity(), "member_id")) ;
		final String tag = this.getClass().getSimpleName() ;
		RequestParams params = new RequestParams("evredex.member.showIntegral", tag) ;
		params.setCacheEnabled(false);
		params.setPaged(false) ;
		params.putParam("user_id", userId);
		params.putParam("member_id", memberId);
		return params;
	}
	
	/**
	 * Passes this fragment so the click handler can read pointsInput and the activity.
	 */
	private View.OnClickListener exchangeClickListener = new  ExchangeClickListener(this) ;
	
}
