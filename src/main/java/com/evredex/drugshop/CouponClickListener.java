package com.evredex.drugshop;

import android.view.View;

/**
 * Finishes the coupon screen when its back view is clicked; any other view id is ignored by the
 * switch.
 */
class CouponClickListener implements View.OnClickListener {
	
	final HPDSCouponActivity activity;
	
	CouponClickListener(HPDSCouponActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back://返回
                activity.finish();
                break;
        }
    }
}
