/*
 * Hosts a RelateArchiveFragment built from the "m_catid" extra inside framelayout_content, and
 * wires the rel_back layout to a RelatedArticlesBackClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.RelateArchiveFragment;

/**
 * 相关文章列表页
 */
public class HPDSRelatedAticlesListActivity extends BaseActivity2{

	/**
	 * class fields
	 */
	private RelativeLayout backLayout;

	/**
	 * category id
	 */
	private String categoryId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsrelated_aticles_list);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		categoryId = getIntent().getStringExtra("m_catid");
		
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		// clickListener is declared below this method, but as a field initializer it runs at
		// construction. It is therefore non-null by the time onCreate calls initViews.
		backLayout.setOnClickListener(clickListener);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction
				.replace(R.id.framelayout_content, RelateArchiveFragment.newInstance(categoryId));
		// Commits even if the activity's state was already saved, at the cost of possibly losing
		// the change on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * listeners
	 */
	private View.OnClickListener clickListener = new RelatedArticlesBackClickListener(
			this);
	
}
