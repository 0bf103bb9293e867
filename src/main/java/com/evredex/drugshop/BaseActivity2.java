/*
 * Base FragmentActivity for screens such as DiseaseAskListActivity; it tells the push agent about
 * each start and calls into the Umeng library on pause and on resume.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.message.PushAgent;

public class BaseActivity2 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a recreated activity reports a start again.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.b_2.b(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        
    }

}
