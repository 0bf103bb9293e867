/*
 * Reacts to a city being chosen in the city picker. It records the city's id and name on the
 * edit-address screen and shows the name, then either opens dialog 3 (the one the district row
 * opens) or clears the district text.
 */
package com.evredex.drugshop;

import android.content.DialogInterface;

import java.util.HashMap;

class CityDialogListener implements DialogInterface.OnClickListener {
    final HPDSEditTheDeliveryAddressActivity activity;

    CityDialogListener(HPDSEditTheDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> currentMap = activity.cities.get(which);
        // The id is read under the key "proviceid" and is later sent as the "city" parameter on
        // submit.
        activity.cityArg = (currentMap.get("proviceid") + "");
        activity.cityName = (currentMap.get("cityname") + "");
        activity.cityView.setText(activity.cityName);
        System.out.println("城市：" + activity.cityName);
        if (activity.pickerDialog != null) {
            activity.showDialog(3);
        } else {
            activity.districtView
                    .setText("");
        }
    }
}
