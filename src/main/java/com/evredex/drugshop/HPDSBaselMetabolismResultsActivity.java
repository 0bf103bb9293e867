/*
 * Shows basal metabolism results: the screen reads sex, weight, height and age from the launching
 * Intent and hands them to a BasalMetabolismFragment placed in the content frame. The back and
 * history rows share one click listener.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.fragment.BasalMetabolismFragment;

public class HPDSBaselMetabolismResultsActivity extends BaseActivity2{
    private Intent intent = null;
    private String sex,weight,height,age;
    private RelativeLayout backLayout,historyLayout;
    private double valueLow = 0;
    private double valueHigh = 0;
    private TextView resultTextOne,resultTextTwo,resultTextThree;
    private int counter;


    /**
     * Built as a field initializer, so it exists with the activity instance before onCreate runs
     * and before any view is found.
     */
    public View.OnClickListener clickListener = new BaselMetabolismResultsClickListener(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsbasel_metabolism_results);
        intent = getIntent();
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        historyLayout = (RelativeLayout) findViewById(R.id.rel_history);
        historyLayout.setOnClickListener(clickListener);

        // Extras are read as strings under these keys; a missing key yields null, which is passed
        // on to the fragment unchanged.
        sex = intent.getStringExtra("mSex");
        weight = intent.getStringExtra("weight");
        height = intent.getStringExtra("height");
        age = intent.getStringExtra("age");

        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft;
        ft = fm.beginTransaction();
        ft.replace(R.id.framelayout_content,
                BasalMetabolismFragment.newInstance(sex, weight,height,age));
        ft.commitAllowingStateLoss();
    }
}
