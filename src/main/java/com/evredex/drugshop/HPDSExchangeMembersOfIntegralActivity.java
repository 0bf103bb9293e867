/*
 * Shows the points exchange screen: an IntegralFragment fills framelayout_content, and both the
 * back row and the change records row report to one ExchangeIntegralClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.IntegralFragment;

/**
 * 兑换积分界面
 * */
public class HPDSExchangeMembersOfIntegralActivity extends  BaseActivity2 {
	
	/**返回*/
	private RelativeLayout backLayout;
	
	/**变更记录*/
	private RelativeLayout changeRecordsLayout;
	
	/**
	 * 兑换积分界面
	 * */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsexchange_members_of_integral);
		
		initViews();
	}
	
	/**初始化控件*/
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		changeRecordsLayout = (RelativeLayout) findViewById(R.id.rel_change_records);
		// Both rows get the same listener instance, so any difference in what they do depends on
		// which view was clicked.
		changeRecordsLayout.setOnClickListener(clickListener);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// newInstance takes no arguments, so no extras are read from the intent.
		transaction.replace(R.id.framelayout_content, IntegralFragment.newInstance());
		transaction.commitAllowingStateLoss();
	}
	
	/**状态监听*/
	private View.OnClickListener clickListener = new ExchangeIntegralClickListener(this);
}
