/*
 * Click handler for the exchange button on the points screen: each click builds an explicit intent
 * and starts the points-exchange activity from the owning fragment's activity.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSExchangeMembersOfIntegralActivity;

class ExchangeClickListener2 implements View.OnClickListener {
    final IntegralFragment2 fragment;

    ExchangeClickListener2(IntegralFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HPDSExchangeMembersOfIntegralActivity.class);
        fragment.startActivity(intent);
    }
}
