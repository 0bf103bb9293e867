/*
 * Opens the product detail screen: the goods id from the launching intent goes to a new
 * ProductDetailFragment placed in the fragment_content container, and the back row gets a
 * DrugDetailsClickListener built on this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.ProductDetailFragment;

/**商品详情界面*/
public class HPDSDrugDetailsActivity extends BaseActivity2 {
	
	
	private RelativeLayout backLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsdrug_details);
		initView();
	}

	private void initView(){
		// Appending "" turns a missing extra into the text "null", so the fragment always receives
		// a non-null string.
		String goods_id = getIntent().getStringExtra("goods_id")+"";
		/***商品详情*/
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment_content, ProductDetailFragment.newInstance(goods_id));
		transaction.commitAllowingStateLoss();
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(new DrugDetailsClickListener(this));
	}
	
	
}
