/*
 * Shows the details of one order. The "order_sn" intent extra is passed to
 * OrderDetailFragment.newInstance and the fragment is placed in R.id.framelayout_content, while
 * clicks on the back row go to OrderDetailsClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.OrderDetailFragment;

/**
 * 订单详情
 */
public class HPDSOrderDetailsActivity extends BaseActivity2 {

    private RelativeLayout backLayout;
    private View.OnClickListener clickListener;

    private String orderSn = null;

    public HPDSOrderDetailsActivity(){
        clickListener = new OrderDetailsClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsorder_details);
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);
        orderSn = getIntent().getStringExtra("order_sn");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_content,OrderDetailFragment.newInstance(orderSn));
        // The replace runs on every onCreate, so a recreated activity swaps in a new fragment for
        // the same order_sn. commitAllowingStateLoss does not throw if the state has already been
        // saved.
        transaction.commitAllowingStateLoss();
    }
}
