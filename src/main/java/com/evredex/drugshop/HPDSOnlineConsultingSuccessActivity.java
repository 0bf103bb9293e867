/*
 * Lists the related questions that arrive in the "result" map of the starting intent, between a
 * fixed header and a footer whose "more" row shares the screen's click listener. After the adapter
 * is set, fitListHeight sizes the ListView to its full content so that every row is laid out at
 * once.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.RelatedQuestionAdapter;

import java.util.List;
import java.util.Map;

/**
 * Success page after an online consultation: the related questions of the reply, with a link to
 * more.
 */
public class HPDSOnlineConsultingSuccessActivity extends BaseActivity {

    private RelativeLayout backLayout,contentLayout;
    private View.OnClickListener clickListener;
    private ListView questionList;
    private RelatedQuestionAdapter questionAdapter;
    private Map<String, Object> resultData;

    public HPDSOnlineConsultingSuccessActivity(){
        clickListener=new OnlineConsultingSuccessClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsonline_consulting_success);
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout)findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        // 相关问题: the submit's reply, which SubmitResultListener passes as "result"
        resultData = (Map<String, Object>) getIntent().getSerializableExtra("result");
        questionAdapter = new RelatedQuestionAdapter(this);
        questionList = (ListView) findViewById(R.id.listview);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_hpds_related_problems_foot, null);
        footerView.findViewById(R.id.rel_more_related_problems).setOnClickListener(clickListener);
        questionList.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_hpds_related_problems_header, null));
        questionList.addFooterView(footerView);
        questionList.setDivider(null);
        // resultData must be non-null and hold a "list" entry of maps, or this line throws.
        questionAdapter.setItems((List<Map<String, Object>>) resultData.get("list"), "", false);
        questionList.setAdapter(questionAdapter);
        fitListHeight(questionList);
    }

    /**
     * Sums each row's natural height plus the dividers between rows and sets that total as the
     * list's fixed height. Because of the header and footer, the adapter returned here wraps them,
     * so they are counted too. setDivider(null) made the divider height 0, so three questions of
     * 100px each plus a 100px header and a 100px footer give 5 × 100 = 500px.
     */
    private void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs for both width and height, so each row
            // reports its wrap-content size.
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height =
                totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
