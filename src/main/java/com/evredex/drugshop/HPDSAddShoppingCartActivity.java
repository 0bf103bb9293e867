/*
 * Shows the shopping cart by placing a CartFragment in the content frame when the activity is
 * created; the back, remove and move controls all route to one AddShoppingCartClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.CartFragment;

public class HPDSAddShoppingCartActivity extends BaseActivity2 {

	 private RelativeLayout backButton;
	 CartFragment cartFragment;
	private View.OnClickListener clickListener = new AddShoppingCartClickListener(this);  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsadd_shopping_cart);
		this.initViews();
	}
    /** 页面加载时初始化控件*/
	private void initViews() {
		//返回按钮
		 backButton = (RelativeLayout) findViewById(R.id.rel_back);
		 backButton.setOnClickListener(clickListener);
		 
		findViewById(R.id.tv_remove).setOnClickListener(clickListener);
		findViewById(R.id.tv_move).setOnClickListener(clickListener);

		cartFragment = new CartFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.framelayout_content, cartFragment);
		// commitAllowingStateLoss commits even if the activity state was already saved, at the
		// risk of the change being lost on restore.
		transaction.commitAllowingStateLoss();

	}

}
