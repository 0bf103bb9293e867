/*
 * Displays a list of goods that the launching intent passes under the "listGoods" extra, rendered
 * through a commodity list adapter, with the back button handled by a separate listener given this
 * activity.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.CommodityListAdapter;

import java.util.List;
import java.util.Map;

/**
 * The serializable extra is cast to a list of maps, a cast the runtime cannot check, hence the
 * suppressed warning.
 */
@SuppressWarnings("unchecked")
public class HPDSTheListOfCommoditiesActivity extends BaseActivity{
	private RelativeLayout backButton;
	private ListView listView;
	private CommodityListAdapter adapter;
	private List<Map<String, Object>> goodsList=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsthe_list_of_commodities);
		initViews();
	}
	
	/**
	 * Sets up the goods list and the back button.
	 */
	private void initViews() {
		listView=(ListView)this.findViewById(R.id.listview);
		// With no divider, spacing between rows is left to the item layouts.
		listView.setDivider(null);
		Intent intent=this.getIntent();
		// If the extra is absent this is null, and it goes to the adapter unchanged.
		goodsList=(List<Map<String, Object>>)intent.getSerializableExtra("listGoods");
		adapter= new CommodityListAdapter(getApplicationContext());
		adapter.setItems(goodsList,"",false);
		listView.setAdapter(adapter);
		backButton=(RelativeLayout)this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(new CommodityListCloseClickListener(HPDSTheListOfCommoditiesActivity.this));
	}
}
