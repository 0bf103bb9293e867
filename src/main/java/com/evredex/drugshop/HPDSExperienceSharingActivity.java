/*
 * Shows the experience-sharing screen by placing a ShareIndexFragment in the content frame; the
 * back bar goes to a listener object that receives this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.ShareIndexFragment;

public class HPDSExperienceSharingActivity extends BaseActivity2 {
	private RelativeLayout backLayout,headerLayout,contentLayout;

	private View.OnClickListener clickListener = new ExperienceSharingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsexperience_sharing);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.rel_back).setOnClickListener(clickListener);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.framelayout_content, ShareIndexFragment.newInstance());
		// commitAllowingStateLoss lets the commit go through even after state is saved, though the
		// change may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
}
