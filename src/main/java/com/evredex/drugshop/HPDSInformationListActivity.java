/*
 * Shows an article list for one column. The column id comes from the launching intent's typeid
 * extra and is handed to a list fragment that fills the content frame.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.ArcListFragment;

/**
 * 资讯列表页面
 * */
public class HPDSInformationListActivity extends BaseActivity2 {
	
	private RelativeLayout backLayout;
	private String typeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsinformation_list);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		typeId = intent.getStringExtra("typeid");				//栏目Id
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framelayout_content, ArcListFragment.newInstance(typeId));
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, but then the change is not kept in that saved state.
		ft.commitAllowingStateLoss();
	}
}
