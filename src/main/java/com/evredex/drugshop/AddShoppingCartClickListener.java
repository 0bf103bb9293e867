/*
 * Routes the cart screen's header clicks: back closes the screen, and remove and move act on the
 * cart fragment's current selection.
 */
package com.evredex.drugshop;

import android.view.View;

class AddShoppingCartClickListener implements View.OnClickListener{
	
	final HPDSAddShoppingCartActivity activity;
	
	AddShoppingCartClickListener(HPDSAddShoppingCartActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back://返回
			activity.finish();
			break;
		case R.id.tv_remove:
			// The fragment may not be attached yet, so remove and move do nothing while it is
			// null.
			if(null != activity.cartFragment){
				activity.cartFragment.deleteSelected();
			}
			break;
		case R.id.tv_move:
			if(null != activity.cartFragment){
				activity.cartFragment.collectSelected();
			}
			break;
		}
	}

}
