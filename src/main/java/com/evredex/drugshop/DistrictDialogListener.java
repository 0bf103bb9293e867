package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * A district was picked. Its name is kept in addressId and its id in provinceName, which submit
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
        activity.addressId = ("" + currentMap.get("cityname"));// 地区
        activity.provinceName = ("" + currentMap.get("provinceid"));
        activity.districtView
                .setText(activity.addressId);
    }
}
