/*
 * Inflates the last welcome page and attaches a StartMainClickListener, which gets this fragment,
 * to its start button.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

/**
 * Last welcome page; its start button leaves the welcome flow for the main screen.
 */
public class WelcomeHostFragment extends Fragment {

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public WelcomeHostFragment() {
    }

    public static Fragment newInstance() {
        WelcomeHostFragment fragment = new WelcomeHostFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =   inflater.inflate(R.layout.layout_hpds_welcome_page_c,
                container, false);
        view.findViewById(R.id.btn_start).setOnClickListener(new StartMainClickListener(this));
        return view;
    }


}
