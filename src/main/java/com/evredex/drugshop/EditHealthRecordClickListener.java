/*
 * Handles the health record edit form: back or text back closes it, save calls submit, the blood
 * and condition rows open a list picker, and the time row opens a date picker.
 */
package com.evredex.drugshop;

import android.app.DatePickerDialog;
import android.view.View;

import com.evredex.drugshop.component.DepartmentDialog;

import java.util.Calendar;

class EditHealthRecordClickListener implements View.OnClickListener {
	
	final HPDSEditMyHealthRecordActivity activity;
	
	EditHealthRecordClickListener(HPDSEditMyHealthRecordActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back: //返回
            case R.id.text_back: //返回
                activity.finish();
                break;
            case R.id.tv_save: //保存
                activity.submit();
                break;
            case R.id.rl_blood: //血型
                // Each picker replaces activity.pickerDialog, which the item listener reads to
                // dismiss the dialog it belongs to.
                activity.pickerDialog = new DepartmentDialog(activity.context, activity.bloodTypeList);
                activity.pickerDialog.setItemClickListener(new EditHealthRecordBloodItemListener(this));
                activity.pickerDialog.show();
                break;
            case R.id.rl_condition: //身体状况
                // Same flow as blood type, but with healthStatusList and a listener that fills the
                // condition view.
                activity.pickerDialog = new DepartmentDialog(activity.context, activity.healthStatusList);
                activity.pickerDialog.setItemClickListener(new EditHealthRecordConditionItemListener(this));
                activity.pickerDialog.show();
                break;
            case R.id.rl_time://确诊时间
                // The date picker starts at the activity calendar's year, month and day, and the
                // picked date goes to activity.dateSetListener.
                new DatePickerDialog(activity.context, activity.dateSetListener
                        , activity.calendar.get(Calendar.YEAR)
                        , activity.calendar.get(Calendar.MONTH)
                        , activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

        }
    }

}
