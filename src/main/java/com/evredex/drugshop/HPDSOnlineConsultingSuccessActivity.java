package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.RelatedQuestionAdapter;

import java.util.Map;

/**
 * Success page after an online consultation, with only the back button wired up.
 */
public class HPDSOnlineConsultingSuccessActivity extends BaseActivity {

    private RelativeLayout backLayout,contentLayout;
    private View.OnClickListener clickListener;
    private ListView goodsList;
    private RelatedQuestionAdapter goodsAdapter;
    private Map<String, Object> orderData;

    public HPDSOnlineConsultingSuccessActivity(){
        clickListener=new OnlineConsultingSuccessClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsonline_consulting_success);
        initImageOptions();
    }

    private void initImageOptions() {
        backLayout = (RelativeLayout)findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);
    }

    /**
     * Sets the list's height to the sum of its rows so it can sit inside a scrolling parent. For
     * example, 3 rows of 40px with a 1px divider give 120 + 1*2 = 122px. If the adapter is null
     * this throws.
     */
    private void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height =
                totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
