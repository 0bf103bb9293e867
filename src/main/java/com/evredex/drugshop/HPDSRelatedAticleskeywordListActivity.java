/*
 * Hosts a KeywordArchiveFragment built from the "keyword" extra inside framelayout_content. The
 * rel_back layout gets a RelatedKeywordCloseClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.KeywordArchiveFragment;

/**
 * 相关文章的关键字列表页
 */
public class HPDSRelatedAticleskeywordListActivity extends BaseActivity2{

	/**
	 * class fields
	 */
	private RelativeLayout backLayout;

	/**
	 * search keyword
	 */
	private String keyword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsrelated_aticleskeyword_list);
		
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// A missing extra gives a null keyword, which is passed to newInstance as is.
		keyword = getIntent().getStringExtra("keyword");
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.framelayout_content, KeywordArchiveFragment.newInstance(keyword));
		fragmentTransaction.commitAllowingStateLoss();
		
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        // The listener is attached after the fragment transaction is queued. The commit is not run
        // immediately, so the fragment is not yet shown at this point.
        backLayout.setOnClickListener(new RelatedKeywordCloseClickListener(this));
	}


}
