/*
 * Handles a tap in the district picker by reading row i of the activity's districts list, storing
 * its name and id on the activity, and showing the name in the region text.
 */
package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Stores the chosen district; its "provinceid" becomes districtId, which the submit step sends
 * as "district".
 */
class DistrictSelectListener implements DialogInterface.OnClickListener {

    final HPDSNewEditAddressActivity activity;

    DistrictSelectListener(HPDSNewEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index i comes straight from the dialog, so it must be a valid position in districts.
        HashMap hashMap = (HashMap) activity.districts.get(i);
        activity.districtName = hashMap.get("cityname")+"";
        activity.districtId =hashMap.get("provinceid") + "";
        activity.regionText.setText(activity.districtName);
        System.out.println("地区：" + activity.districtName);
    }
}
