/*
 * Shows the second static welcome page from layout_hpds_welcome_page_b, inflated without attaching
 * to the container. The empty public constructor lets the system recreate the fragment, and
 * newInstance sets no arguments.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

public class WelcomePageBFragment extends Fragment {


    public WelcomePageBFragment() {
    }

    public static Fragment newInstance() {
        WelcomePageBFragment fragment = new WelcomePageBFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =   inflater.inflate(R.layout.layout_hpds_welcome_page_b,
                container, false);
        return view;
    }


}
