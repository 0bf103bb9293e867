/*
 * When a department row is tapped, shows its "name" in the department field, keeps its "id" as the
 * selected department, and closes the dialog.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class FreeCallBackItemClickListener implements AdapterView.OnItemClickListener {

    final HPDSFreeCallBackActivity activity;
    FreeCallBackItemClickListener(HPDSFreeCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The row is read through the adapter's getMapItem, not from departmentItems.
        Map map = activity.departmentAdapter.getMapItem(i);
        activity.departmentText.setText(map.get("name") + "");
        activity.selectedDepartment = map.get("id") + "";
        activity.departmentDialog.dismiss();
    }
}
