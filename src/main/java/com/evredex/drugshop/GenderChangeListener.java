/*
 * Maps the gender radio group to the activity's numeric sex field: 1 when the male button is
 * checked, and 2 for any other checked id.
 */
package com.evredex.drugshop;

import android.widget.RadioGroup;

class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final HPDSEditMyHealthRecordActivity activity;

    GenderChangeListener(HPDSEditMyHealthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbt_male) {
            activity.sex = 1;// 男
        } else {
            activity.sex = 2;// 女
        }
    }
}
