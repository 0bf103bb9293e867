/*
 * Reacts to a province being chosen. It stores the province id and name on the edit-address screen
 * and shows the name, then either opens dialog 2 (the one the city row opens) or clears both the
 * city and district text.
 */
package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

class ProvinceDialogListener implements DialogInterface.OnClickListener {
    final HPDSEditTheDeliveryAddressActivity activity;

    ProvinceDialogListener(HPDSEditTheDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> currentMap = activity.provinces.get(which);
        // This id is what submit sends as "province"; until it is set, submit falls back to the
        // edited address's province.
        activity.provinceArg = currentMap.get("provinceid") + "";
        activity.provinceName = currentMap.get("cityname") + "";
        activity.provinceView.setText(activity.provinceName);
        if (activity.pickerDialog != null) {
            activity.showDialog(2);
        } else {// 清空值
            activity.cityView
                    .setText("");
            activity.districtView
                    .setText("");
        }
    }
}
