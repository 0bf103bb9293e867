/*
 * Hosts an AskListFragment built from the "keyword" extra inside framelayout_content. The rel_back
 * layout gets a SearchResultBackClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.AskListFragment;

/**
 * 搜索结果页
 */
public class HPDSSearchResultActivity extends BaseActivity2 {

	 /**
     * class fields
     */
    private RelativeLayout backLayout;
    
    private String keyword;
    
    @Override
    protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.activity_hpdssearch_result);
            initViews();
    }
    
    /**
     * 初始化界面
     */
    private void initViews() {
    	backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(new SearchResultBackClickListener(this));

        // Read after the back listener is set. A missing extra gives null, which still reaches the
        // fragment.
        keyword = getIntent().getStringExtra("keyword");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_content, AskListFragment.newInstance(keyword));
        // Any restored fragment in the container is replaced on recreation, and the commit
        // tolerates an already-saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
