package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * A district was picked. Its name is kept in districtName and its id in districtId, which submit
 * sends as "district".
 */
class DistrictDialogListener implements DialogInterface.OnClickListener {
    final HPDSEditTheDeliveryAddressActivity activity;

    DistrictDialogListener(HPDSEditTheDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> currentMap = activity.districts.get(which);
        activity.districtName = ("" + currentMap.get("cityname"));// 地区
        activity.districtId = ("" + currentMap.get("provinceid"));
        activity.districtView
                .setText(activity.districtName);
    }
}
