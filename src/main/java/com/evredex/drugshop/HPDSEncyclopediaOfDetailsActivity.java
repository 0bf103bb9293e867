/*
 * Shows one encyclopedia entry: the "id" and "name" extras set the title and create the
 * EncyclopediaDetailFragment placed in framelayout_content, and the back row uses an
 * EncyclopediaDetailsClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.fragment.EncyclopediaDetailFragment;

/**
 * 百科详细信息界面
 * */
public class HPDSEncyclopediaOfDetailsActivity extends BaseActivity2 {
	
	/**返回*/
	private RelativeLayout backLayout;
	/**名称*/
	private TextView titleView;
	
	String id,name;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsencyclopedia_of_details);
		initViews();

	}
	
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		
		titleView = (TextView) findViewById(R.id.tv_name);
		
		// getExtras returns null when the intent has no extras, so callers must supply at least
		// "id" and "name".
		Bundle bundle = getIntent().getExtras();
		/**带过来的分类ID和标题*/
		id = bundle.getString("id");
		name = bundle.getString("name");
		titleView.setText(name);
		
		/** 详情内容 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// On recreation, onCreate runs again and this replace swaps any restored fragment for a
		// fresh one with the same id.
		transaction.replace(R.id.framelayout_content, EncyclopediaDetailFragment.newInstance(id));
		transaction.commitAllowingStateLoss();
	}
	
	
	/**返回事件监听器*/
	private View.OnClickListener clickListener = new EncyclopediaDetailsClickListener(this);
}
