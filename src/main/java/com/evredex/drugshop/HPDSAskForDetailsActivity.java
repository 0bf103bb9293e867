/*
 * Shows the details of one question by placing an AskDetailFragment, built from the intent's "id"
 * extra, in the content frame; the back control goes to AskForDetailsClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.AskDetailFragment;

public class HPDSAskForDetailsActivity extends BaseActivity2 {
	
	 private RelativeLayout backButton;
	 private String questionId = null;
	 private View.OnClickListener clickListener = new AskForDetailsClickListener(this);  
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsask_for_details);
		this.initViews();
	}

	private void initViews() {
		// 返回按钮
		this.backButton = (RelativeLayout) this.findViewById(R.id.rel_back);
		this.backButton.setOnClickListener(clickListener);
		// The id is read before the transaction because the fragment is built with it; a missing
		// extra passes null.
		this.questionId = this.getIntent().getStringExtra("id");
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.framelayout_content, AskDetailFragment.newInstance(questionId));
		transaction.commitAllowingStateLoss();
	}
	
	
	
}
