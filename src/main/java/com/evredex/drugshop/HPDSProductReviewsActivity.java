/*
 * Shows the sub-orders of one order as a list of items to review. The order map arrives as the
 * serializable "data" extra. Its "order_id" and "suborder" entries go into a
 * ProductReviewsAdapter, which a divider-less ListView displays.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.ProductReviewsAdapter;

import java.util.List;
import java.util.Map;

/**
 * 产品点评
 */
public class HPDSProductReviewsActivity extends Activity{

	/**
	 * class fields
	 */
	private RelativeLayout backLayout;
	private ListView reviewListView;
	private Map<String, Object> orderData  = null;
	private ProductReviewsAdapter reviewsAdapter = null;
	
	/**
	 * listeners
	 */
	private View.OnClickListener backClickListener = new ProductReviewsClickListener(
			this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hpdsproduct_reviews);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(backClickListener);
		
		reviewListView = (ListView) findViewById(R.id.listview);
		reviewListView.setDivider(null);
		
		// The "data" extra is required here. A missing extra, or a null "order_id", throws on the
		// next lines and stops onCreate.
		orderData = (Map<String, Object>) getIntent().getSerializableExtra("data");
		String orderId = orderData.get("order_id").toString();
		// The "suborder" value must be a List of maps, or the adapter receives the wrong type. The
		// cast itself is unchecked, so no error is raised at this point.
		List<Map<String, Object>> subOrders = (List<Map<String, Object>>) orderData.get("suborder");
		reviewsAdapter = new ProductReviewsAdapter(getApplicationContext(), subOrders, orderId);
		reviewListView.setAdapter(reviewsAdapter);
		
	}

}
