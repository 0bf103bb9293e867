/*
 * Hosts a RelateAskFragment built from the "keyword" extra inside framelayout_content. The
 * rel_back layout and the btn_subit_question button share one click listener, which must tell them
 * apart by the view it is given. The content view must be set before initViews, because every
 * lookup there uses it.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.RelateAskFragment;

/**
 * 相关问题列表页
 */
public class HPDSQuestionKeywordListActivity extends BaseActivity2 {
    /**
     * class fields
     */
    private RelativeLayout backLayout;
    private Button submitButton;
    private RelativeLayout headerLayout;

    /**
     * search keyword
     */
    private String keyword = null;

    /**
     * listeners
     */
    private View.OnClickListener clickListener = new QuestionKeywordClickListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hpdsquestion_keyword_list);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        submitButton = (Button) findViewById(R.id.btn_subit_question);
        submitButton.setOnClickListener(clickListener);

        // A missing extra yields null, and that null is passed to newInstance unchanged.
        keyword = getIntent().getStringExtra("keyword");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_content, RelateAskFragment.newInstance(keyword));
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        // In that case the transaction can be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

}
