/*
 * Static contact screen whose only behavior is a back row handled by a ContactUsClickListener
 * created for this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.widget.RelativeLayout;

public class HPDSContactUsActivity extends BaseActivity {

    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdscontact_us);
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        // The listener is created inline and not stored.
        backLayout.setOnClickListener(new ContactUsClickListener(this));
    }
}
