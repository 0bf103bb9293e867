/*
 * Acts as a container that, on creation, places the interrogation home fragment into its content
 * frame. The replace is committed even if the activity state has already been saved.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evredex.drugshop.fragment.InterrogationHomeFragment;

/**
 * 问诊用药
 * */
public class HPDSInterrogationFragmentActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsinterrogation_fragment);
		
		initFragment();
	}
	
	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framelayout_content, InterrogationHomeFragment.newInstance());
		ft.commitAllowingStateLoss();
	}
}
