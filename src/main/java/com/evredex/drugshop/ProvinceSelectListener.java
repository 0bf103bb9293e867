/*
 * Handles a tap in the province picker by storing row i's id and name on the activity and showing
 * the name. It then opens dialog 2, the same picker the city row opens, when areaDialog exists, or
 * else blanks the city and region texts.
 */
package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

class ProvinceSelectListener implements DialogInterface.OnClickListener {

    final HPDSNewEditAddressActivity activity;
    ProvinceSelectListener(HPDSNewEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HashMap hashMap = (HashMap) activity.provinces.get(i);
        activity.provinceId =  hashMap.get("provinceid")+"";
        activity.provinceName = hashMap.get("cityname") + "";
        activity.provinceText.setText(activity.provinceName);
        if (activity.areaDialog != null) {
            activity.showDialog(2);
        } else {
            activity.cityText.setText("");
            activity.regionText.setText("");
        }
    }
}
