package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Stores the chosen district; its "provinceid" becomes provinceName, which the submit step sends
 * as "district".
 */
class DistrictSelectListener implements DialogInterface.OnClickListener {

    final HPDSNewEditAddressActivity activity;

    DistrictSelectListener(HPDSNewEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HashMap hashMap = (HashMap) activity.districts.get(i);
        activity.streetName = hashMap.get("cityname")+"";
        activity.provinceName =hashMap.get("provinceid") + "";
        activity.regionText.setText(activity.streetName);
        System.out.println("地区：" + activity.streetName);
    }
}
