/*
 * Shows the disease encyclopedia by putting an EncyclopediaFragment in the content frame once at
 * creation; the activity adds only a back row wired to its click listener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.EncyclopediaFragment;

public class HPDSDiseaseActivity extends BaseActivity2 {
    private RelativeLayout backLayout;


    private View.OnClickListener clickListener = new DiseaseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsdisease);
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        android.support.v4.app.FragmentTransaction ft;
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        ft.replace(R.id.framelayout_content,EncyclopediaFragment.newInstance());
        // Allows state loss, so a commit made after state saving does not throw but may not
        // survive recreation.
        ft.commitAllowingStateLoss();
    }
}
