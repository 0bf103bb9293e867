/*
 * Shows the health-record screen by placing a MyHealthRecordFragment in the content frame; the
 * back bar goes to a listener object given this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.MyHealthRecordFragment;

public class HPDSHealthFileTestActivity extends BaseActivity2 {

	private RelativeLayout backLayout;

	// 绑定监听事件
	private View.OnClickListener clickListener = new HealthFileTestClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hpdshealth_file_test);
		initViews();
	}

	private void initViews() {
		// 初始化界面
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		//跳转Fragment
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.framelayout_content, MyHealthRecordFragment.newInstance());
		// commitAllowingStateLoss commits even after state is saved, so this replacement may be
		// lost on restore.
		transaction.commitAllowingStateLoss();
	}
}
