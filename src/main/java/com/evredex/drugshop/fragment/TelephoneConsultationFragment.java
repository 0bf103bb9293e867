/*
 * Shows the telephone consultation page with two tappable rows: one opens the dialer and one opens
 * the free call-back screen. Both rows share one TelephoneClickListener, which tells them apart by
 * view id.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

public class TelephoneConsultationFragment extends Fragment
{
    private View rootView;

    private RelativeLayout callBackLayout;

    private RelativeLayout callLayout;

    private TextView phoneText;

    /**
     * Created along with the fragment, so one listener instance serves both rows.
     */
    private View.OnClickListener clickListener = new TelephoneClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.layout_hpds_telephone_consultation, container, false);

        callBackLayout = (RelativeLayout) rootView.findViewById(R.id.rel_free_call_back);
        callBackLayout.setOnClickListener(clickListener);

        callLayout = (RelativeLayout) rootView.findViewById(R.id.rel_free_call);
        phoneText = (TextView) rootView.findViewById(R.id.tv_telephone_consultation);

        // Both rows must keep the ids rel_free_call and rel_free_call_back, because the listener
        // switches on them.
        callLayout.setOnClickListener(clickListener);

        return rootView;
    }
}
