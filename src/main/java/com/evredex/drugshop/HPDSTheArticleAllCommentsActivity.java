/*
 * Hosts a FeedbackListFragment for the article id passed in the "id" extra inside
 * framelayout_content. The rel_back layout gets a CommentsCloseClickListener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.FeedbackListFragment;

/**
 * 文章全部评论页
 */
public class HPDSTheArticleAllCommentsActivity extends BaseActivity2{

	 /**
     * class fields
     */
    private RelativeLayout backLayout;

    /**
     * article id
     */
    private String articleId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_hpdsthe_article_all_comments);
            initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
    	// A missing extra gives null, and that null is still handed to the fragment.
    	articleId = getIntent().getStringExtra("id");
    	
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // replace runs on every onCreate, so a fragment restored after recreation is swapped for a
        // new one. commitAllowingStateLoss accepts losing the change if state was already saved.
        fragmentTransaction.replace(R.id.framelayout_content, FeedbackListFragment.newInstance(articleId));
        fragmentTransaction.commitAllowingStateLoss();

        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        // Set up after the fragment transaction is queued. The transaction runs later, so the
        // listener is in place before the fragment appears.
        backLayout.setOnClickListener(new CommentsCloseClickListener(this));
    }
}
