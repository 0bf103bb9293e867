/*
 * Validates the basal metabolism form and hands its values to the results screen. Age, height and
 * weight are checked in that order, and the first empty one shows a toast and stops, so one click
 * reports at most one missing field.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class BasalMetabolismClickListener implements View.OnClickListener {
	
	final HPDSBasalMetabolismActivity activity;
    //跳转意图
    Intent intent = null;
	
	BasalMetabolismClickListener(HPDSBasalMetabolismActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_back: //返回
                activity.finish();
                break;
            case R.id.btn_start_test: //开始计算
                String age = activity.ageEdit.getText().toString();//年龄
                if(age.equals("")){
                    Toast.makeText(activity, "年龄不能为空!", Toast.LENGTH_SHORT).show();
                }else {
                    String height = activity.heightEdit.getText().toString();//身高
                    if(height.equals("")){
                        Toast.makeText(activity, "身高不能为空!", Toast.LENGTH_SHORT).show();
                    }else {
                        String weight = activity.weightEdit.getText().toString();//体重
                        if(weight.equals("")){
                            Toast.makeText(activity, "体重不能为空!", Toast.LENGTH_SHORT).show();
                        }else {
                            // Sex is "1" when the man radio is checked and "2" in every other
                            // case, so it never stays unset.
                            if(activity.manRadio.isChecked()){
                            	activity.sex = "1";
                            }else {
                            	activity.womanRadio.isChecked();
                            	activity.sex = "2";
                            }
                            // The values are passed as the raw text typed, without parsing, under
                            // the keys mSex, weight, height and age.
                            intent = new Intent();
                            intent.putExtra("mSex", activity.sex);
                            intent.putExtra("weight", weight);
                            intent.putExtra("height", height);
                            intent.putExtra("age", age);
                            intent.setClass(activity, HPDSBaselMetabolismResultsActivity.class);
                            activity.startActivity(intent);
                            // Finishing here means that pressing back on the results screen skips
                            // the form.
                            activity.finish();
                        }
                    }
                }
                break;
        }
    }
}
