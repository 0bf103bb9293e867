/*
 * Shows the encyclopedia list inside a screen with a back button: onCreate sets the layout, then
 * initViews wires the back view and puts a new EncyclopediaFragment into the content frame.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.EncyclopediaFragment;

public class DiseaseAskListActivity extends BaseActivity2 {
    /**返回*/
    private RelativeLayout LLBack;
	/**
	 * Built when the activity is constructed, before onCreate runs.
	 */
	private View.OnClickListener mBackBtnListener=new DiseaseAskListClickListener(this);
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_hpdsdisease_asklist);
        initViews();
    }

    /**
     * initialize views.
     */
    private void initViews() {
        LLBack = (RelativeLayout) findViewById(R.id.rel_back);
        LLBack.setOnClickListener(mBackBtnListener);
        FragmentManager manager= getSupportFragmentManager();
        FragmentTransaction transaction= manager.beginTransaction();
        transaction.replace(R.id.framelayout_content, EncyclopediaFragment.newInstance());
        // commitAllowingStateLoss does not throw if state was already saved, though the change may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
