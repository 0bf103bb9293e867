/*
 * On a tap, opens MainFragmentActivity from the welcome host fragment's activity and finishes that
 * activity, so pressing Back on the main screen does not return to the welcome pages.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.MainFragmentActivity;

class StartMainClickListener implements View.OnClickListener {
    final WelcomeHostFragment fragment;

    StartMainClickListener(WelcomeHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(),
                MainFragmentActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
