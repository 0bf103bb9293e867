/*
 * Shows the symptom list of one encyclopedia category: the intent's "name" extra titles the page,
 * and its "id" extra is passed to a SymptomsFragment placed in framelayout_content. The back row
 * uses an EncyclopediaClassificationBackListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.fragment.SymptomsFragment;

/**
 * 百科分类界面
 * */
public class HPDSEncyclopediaClassificationActivity extends BaseActivity2 {
	
	private RelativeLayout backLayout;
	/**分类或者病症名字*/
	private String categoryName;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsencyclopedia_classification);
		initViews();

	}

	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		// The listener field is set at construction, before onCreate, so it is not null here
		// despite being declared further down.
		backLayout.setOnClickListener(clickListener);
		/** 分类ID */
		String category_id = getIntent().getStringExtra("id");
		categoryName = getIntent().getStringExtra("name");
		((TextView)findViewById(R.id.tv_name)).setText(categoryName);
		/** 病症列表 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.framelayout_content, SymptomsFragment.newInstance(category_id));
		// commitAllowingStateLoss does not throw if state has already been saved; in onCreate that
		// has not happened yet.
		transaction.commitAllowingStateLoss();
	}
	
	/**返回事件监听器*/
	private View.OnClickListener clickListener = new EncyclopediaClassificationBackListener(this);

}
