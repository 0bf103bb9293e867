/*
 * Shows the exclusive doctor list by placing a DoctorListFragment into fragment_specialcontent and
 * giving the back row an ExclusivePhysicianClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.DoctorListFragment;

/**专属医生*/
public class HPDSExclusivePhysicianActivity extends  BaseActivity2{
	
	/**返回*/
	private RelativeLayout backLayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsexclusive_physician);
		
		initViews();
	}

	
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		// The listener field is initialized with the instance, before onCreate runs.
		backLayout.setOnClickListener(clickListener);
		/** 医生列表 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment_specialcontent, DoctorListFragment.newInstance());
		// commitAllowingStateLoss skips the saved-state check; when called from onCreate, the
		// state has not been saved yet.
		transaction.commitAllowingStateLoss();
	}
	
	/**状态监听*/
	private View.OnClickListener clickListener = new ExclusivePhysicianClickListener(this);
}
