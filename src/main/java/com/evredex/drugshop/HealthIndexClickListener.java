/*
 * Validates the height and weight fields. When both are filled, it opens the health index result
 * screen with sex, weight and height as extras and closes this form.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class HealthIndexClickListener implements View.OnClickListener {

    final HPDSHealthIndexActivity activity;
    Intent intent;

    HealthIndexClickListener(HPDSHealthIndexActivity activity) {
        this.activity = activity;
        intent = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;

            case R.id.btn_start_test:
                break;
        }
        // Only btn_start_test reaches this point, because back finishes and every other id returns
        // inside the switch.
        String height = activity.heightEditText.getText().toString();
        // Only an empty string is rejected; the text is passed on exactly as entered and is never
        // parsed as a number here.
        if (height.equals("")) {
            Toast.makeText(activity, "\u8EAB\u9AD8\u4E0D\u80FD\u4E3A\u7A7A!", Toast.LENGTH_SHORT).show();
            return;
        }
        String weight = activity.weightEditText.getText().toString();
        if (weight.equals("")) {
            Toast.makeText(activity, "\u4F53\u91CD\u4E0D\u80FD\u4E3A\u7A7A!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent = new Intent();
            intent.setClass(activity.getApplicationContext(), HPDSHealthIndexResult.class);
            intent.putExtra("mSex", activity.sex);
            intent.putExtra("weight", weight);
            intent.putExtra("height", height);
            activity.startActivity(intent);
            // Finishing here means going back from the result screen skips this input form.
            activity.finish();
            return;
        }
    }
}
