/*
 * Shows one static welcome page by inflating layout_hpds_welcome_page_a without attaching it to
 * the container, which leaves attachment to the fragment system; it keeps no state and handles no
 * input.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

public class WelcomePageAFragment extends Fragment {

    public static Fragment newInstance() {
        WelcomePageAFragment fragment = new WelcomePageAFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.layout_hpds_welcome_page_a, container, false);
        return view;
    }

}
