/*
 * Click handler for a doctor row's button that starts HPDSInquiryConsultingActivity from the
 * DoctorListAdapter's context, with the doctor's uid as the "uid" string extra.
 */
package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSInquiryConsultingActivity;

import java.util.Map;

class InquiryClickListener implements  View.OnClickListener{

    private final Map data;

    final DoctorListAdapter adapter;

    InquiryClickListener(DoctorListAdapter adapter,Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(adapter.doctorContext, HPDSInquiryConsultingActivity.class);
        // A missing uid arrives as the text "null".
        intent.putExtra("uid", ""+data.get("uid"));
        adapter.doctorContext.startActivity(intent);
    }
}
