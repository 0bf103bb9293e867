/*
 * Hosts a DiseaseAskFragment built from the "cid" extra inside framelayout_content. The rel_back
 * layout and the btn_subit_question button are both wired to the same QuestionListClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.DiseaseAskFragment;

/**
 * 问题列表页
 */
public class HPDSQuestionListActivity extends BaseActivity2 {

	/**
	 * class fields
	 */
	private RelativeLayout backLayout;
	private Button submitButton;
	private RelativeLayout headerLayout;

	/**
	 * category id
	 */
	private String categoryId = null;

	/**
	 * listeners
	 */
	private View.OnClickListener clickListener = new QuestionListClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hpdsquestion_list);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);

		submitButton = (Button) findViewById(R.id.btn_subit_question);
		submitButton.setOnClickListener(clickListener);
		
		// The id is kept as a String. A missing extra gives null, which is still passed to the
		// fragment.
		categoryId = getIntent().getStringExtra("cid");

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace runs on every onCreate, including recreation after a configuration change, so
		// any restored fragment in the container is swapped for a fresh one.
		fragmentTransaction
				.replace(R.id.framelayout_content, DiseaseAskFragment.newInstance(categoryId));
		fragmentTransaction.commitAllowingStateLoss();

	}
	
}
