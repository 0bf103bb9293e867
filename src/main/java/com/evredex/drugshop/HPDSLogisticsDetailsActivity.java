/*
 * Shows tracking for one shipment: the courier name and tracking number head the screen, and the
 * shipment's steps fill a list view through its adapter. All of it comes from a serialized map in
 * the shipping extra, which must hold the no, name and steps keys.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.adapter.LogisticsDetailsAdapter;

import java.util.List;
import java.util.Map;

/**
 * 物流详情页面
 * */
public class HPDSLogisticsDetailsActivity extends BaseActivity {
	
	private RelativeLayout backLayout;
	private TextView companyText, expressNoText;
	private Map<String, Object> shippingInfo = null;
	private ListView listView;
	private LogisticsDetailsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdslogistics_details);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		companyText = (TextView) findViewById(R.id.tv_logistics_company);
		expressNoText = (TextView) findViewById(R.id.tv_express_no);
		listView = (ListView) findViewById(R.id.listview);
		// The cast is unchecked. A missing shipping extra, or a null no or name value, throws when
		// it is dereferenced below.
		shippingInfo = (Map<String, Object>) getIntent().getSerializableExtra("shipping");
		expressNoText.setText("快递单号：" + shippingInfo.get("no").toString());
		companyText.setText("快递公司：" + shippingInfo.get("name").toString());
		List<Map<String, Object>> lists = (List<Map<String, Object>>) shippingInfo.get("steps");
		adapter = new LogisticsDetailsAdapter(getApplicationContext(), lists);
		// A null divider removes the separator lines between steps.
		listView.setDivider(null);
		listView.setAdapter(adapter);
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.rel_back:
					finish();
					break;
				default:
					break;
			}
		}
	};
}
