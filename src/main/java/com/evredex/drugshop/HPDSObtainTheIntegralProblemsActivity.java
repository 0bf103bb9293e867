/*
 * Shows a WebView screen whose back row is wired to an ObtainIntegralProblemsClickListener built
 * with this activity; the class itself only looks up the views and sets that one listener.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class HPDSObtainTheIntegralProblemsActivity extends Activity {

    private WebView webView;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsobtain_the_integral_problems);
        initViews();
    }

    private void initViews(){
        webView = (WebView) findViewById(R.id.webview);
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(new ObtainIntegralProblemsClickListener(this));
    }


}
