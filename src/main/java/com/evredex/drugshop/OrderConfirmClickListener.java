/*
 * Dispatches taps on the order confirmation screen. Back finishes it, and either address row opens
 * the delivery address list for a result. The payment, delivery-time and invoice rows open the
 * activity's dialogs, the goods container opens the goods list, and the submit button calls
 * submitOrder.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class OrderConfirmClickListener implements View.OnClickListener {

    final HPDSOrderConfirmActivity activity;
    Intent intent;

    OrderConfirmClickListener(HPDSOrderConfirmActivity activity) {
        this.activity = activity;
        intent = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.text_back:
                activity.finish();
                return;

            case R.id.rl_detail_address:
            case R.id.rl_select_address:
                // Type "1" goes with this launch, and the chosen address returns to the activity's
                // result callback under request code 100.
                intent = new Intent(activity, HPDSTheDeliveryAddressActivity.class);
                intent.putExtra("type", "1");
                activity.startActivityForResult(intent, 100);
                return;

            case R.id.rl_pay:
                activity.showPayWayDialog();
                return;

            case R.id.rl_date:
                activity.showExpressTimeDialog();
                return;

            case R.id.rl_fp:
                activity.showInvoiceDialog();
                return;

            case R.id.ll_container:
                intent = new Intent(activity, HPDSTheListOfCommoditiesActivity.class);
                Bundle bundle = new Bundle();
                // The goods list is cast to Serializable, so its runtime list type must be
                // serializable for the bundle.
                bundle.putSerializable("listGoods", (Serializable) activity.goodsList);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;

            case R.id.btn_submit_order:
                activity.submitOrder();
                break;
        }
    }
}
