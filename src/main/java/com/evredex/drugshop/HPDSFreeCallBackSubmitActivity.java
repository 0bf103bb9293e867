/*
 * Shows the result of a call-back request passed in as a serializable "data" map. Its "list" entry
 * fills a related-questions list framed by a header and a footer holding a more-questions link.
 * The back bar and that link share one listener object given this activity. Once the adapter is
 * set, setListViewHeight measures every row and fixes the ListView's height to their sum.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.RelatedQuestionAdapter;

import java.util.List;
import java.util.Map;

public class HPDSFreeCallBackSubmitActivity extends BaseActivity {

	// 返回布局
	private RelativeLayout backLayout;
	// 上下文对象
	Context context;
	// 列表对象
	private ListView listView;

	private LinearLayout layoutOne, layoutTwo, layoutThree;
	// 数据对象
	private Map<String, Object> resultData;

	private RelatedQuestionAdapter problemAdapter;

	private String unusedText = null;
	// 问题数组
	private List<Map<String, Object>> problemList = null;
	// 更多问题按钮
	private RelativeLayout moreProblemsLayout;
	// 监听对象
	private View.OnClickListener clickListener = new FreeCallBackSubmitClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsfree_call_back_submit);
		context = this;
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);

		// 得到数据
		resultData = (Map<String, Object>) getIntent().getSerializableExtra("data");
		List<Map<String, Object>> list = (List<Map<String, Object>>) resultData.get("list");
		System.out.println("提交电话回拨之后的结果------------" + resultData.toString());

		problemAdapter = new RelatedQuestionAdapter(context);
		listView = (ListView) findViewById(R.id.listview);
		View headerView = LayoutInflater.from(context).inflate(R.layout.layout_hpds_related_problems_header, null);
		View footerView = LayoutInflater.from(context).inflate(R.layout.layout_hpds_related_problems_foot, null);
		moreProblemsLayout = (RelativeLayout) footerView.findViewById(R.id.rel_more_related_problems);
		moreProblemsLayout.setOnClickListener(clickListener);
		// Header and footer are added before setAdapter, so the adapter the ListView holds wraps
		// problemAdapter and its count includes these two views.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		// A null divider gives zero divider height, so the divider term in setListViewHeight adds
		// nothing.
		listView.setDivider(null);
		problemAdapter.setItems(list, "", false);
		listView.setAdapter(problemAdapter);
		// 设置listview高度
		setListViewHeight(listView);
	}

	/**
	 * 设置listview高度
	 * 
	 * @param listView
	 *            要设置的listview
	 */
	private void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int adapterCount = adapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < adapterCount; i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each view reports its
			// natural height; a 50 px header, three 100 px rows and a 60 px footer give 410 px.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider for each of the getCount - 1 gaps; with zero divider height this leaves
		// totalHeight as it is.
		params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
