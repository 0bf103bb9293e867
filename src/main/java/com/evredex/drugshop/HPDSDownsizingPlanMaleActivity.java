/*
 * Male counterpart of the female plan screen: it has the same five rows and shared-listener
 * wiring, but uses the activity_hpdsdownsizing_plan layout and a DownsizingPlanMaleClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HPDSDownsizingPlanMaleActivity extends BaseActivity {

    private RelativeLayout backLayout,planOneLayout,planTwoLayout,
            planThreeLayout,weightDetectionLayout;


    /**
     * Public, unlike the female screen's private listener, and built before onCreate as a field
     * initializer; all five rows share this instance.
     */
    public View.OnClickListener clickListener = new DownsizingPlanMaleClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsdownsizing_plan);

        initViews();
    }

    /**
     * Each row id must exist in the layout; a missing one makes setOnClickListener throw
     * NullPointerException.
     */
    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        planOneLayout = (RelativeLayout) findViewById(R.id.rel_one);
        planOneLayout.setOnClickListener(clickListener);

        planTwoLayout = (RelativeLayout) findViewById(R.id.rel_two);
        planTwoLayout.setOnClickListener(clickListener);

        planThreeLayout = (RelativeLayout) findViewById(R.id.rel_three);
        planThreeLayout.setOnClickListener(clickListener);

        weightDetectionLayout = (RelativeLayout) findViewById(R.id.rel_weight_detection);
        weightDetectionLayout.setOnClickListener(clickListener);
    }
}
