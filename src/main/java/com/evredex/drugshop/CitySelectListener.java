/*
 * Handles a tap in the city picker. It copies row i's id and name onto the address activity and
 * shows the name. It then either opens dialog 3, the same picker the region row opens, or clears
 * the region text when areaDialog is null.
 */
package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

class CitySelectListener implements DialogInterface.OnClickListener {

    final HPDSNewEditAddressActivity activity;

    CitySelectListener(HPDSNewEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HashMap hashMap = (HashMap) activity.cities.get(i);
        activity.cityId = "" + hashMap.get("proviceid");
        activity.cityName = "" + hashMap.get("cityname");
        activity.cityText.setText(activity.cityName);
        System.out.println("城市：" + activity.cityName);
        if (activity.areaDialog != null) {
            activity.showDialog(3);
        } else {
            activity.regionText.setText("");
        }
    }
}
