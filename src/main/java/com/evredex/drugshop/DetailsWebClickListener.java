package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the product details web screen when its back view is clicked; other view ids do nothing.
 */
class DetailsWebClickListener implements View.OnClickListener{
	
	final HPDSDetailsWebActivity activity;
	
	DetailsWebClickListener(HPDSDetailsWebActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back://返回
			activity.finish();
			break;
	}

	}

}
