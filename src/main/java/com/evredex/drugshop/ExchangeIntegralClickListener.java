/*
 * Handles the points-exchange screen. Back closes it, and the change-records row opens the
 * change-records screen on top of it, leaving this screen in place.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class ExchangeIntegralClickListener implements View.OnClickListener {
    final HPDSExchangeMembersOfIntegralActivity activity;
    /**
     * Each tap on the records row overwrites this field with a fresh intent built from the
     * application context.
     */
    Intent intent = null;

    ExchangeIntegralClickListener(HPDSExchangeMembersOfIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.rel_change_records:
                intent = new Intent();
                intent.setClass(activity.getApplicationContext(),
                        HPDSChangeRecordsActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
