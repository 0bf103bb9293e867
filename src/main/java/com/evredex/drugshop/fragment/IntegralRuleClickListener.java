/*
 * Click handler for the points-rules link: each click opens the web-page loading activity, passing
 * a fixed page address under "url" and a fixed title string under "title".
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSLoadingWapActivity;

class IntegralRuleClickListener implements View.OnClickListener {
    final IntegralFragment2 fragment;

    IntegralRuleClickListener(IntegralFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.putExtra("url", "http://m.pharmacy.example/app/appJifen.html");
        mIntent.putExtra("title", "\u79ef\u5206\u8bf4\u660e");
        mIntent.setClass(fragment.getActivity(), HPDSLoadingWapActivity.class);
        fragment.startActivity(mIntent);
    }
}
