/*
 * Shows the main encyclopedia list by putting a SymptomsFragment2 into framelayout_content, with
 * an EncyclopediasBackListener on the back row.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.SymptomsFragment2;

/**
 * 百科主列表功能实现界面
 * */
public class HPDSEncyclopediasActivity extends BaseActivity2 {
	
	/**返回*/
	private RelativeLayout backLayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsencyclopedias);
		initViews();

	}

	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		// clickListener is a field initialized at construction, so it is already set when this
		// runs.
		backLayout.setOnClickListener(clickListener);
		/** 病症列表 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The fragment takes no arguments, so this screen needs no intent extras.
		transaction.replace(R.id.framelayout_content, SymptomsFragment2.newInstance());
		transaction.commitAllowingStateLoss();
	}
	
	
	/**返回事件监听器*/
	private View.OnClickListener clickListener = new EncyclopediasBackListener(this);
	
}
