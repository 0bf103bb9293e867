/*
 * Lists pharmacy details passed in the serializable intent extra "list" (a list of maps) through a
 * PharmacyDetailsAdapter, under a footer view. The back row and the back-to-map row both send
 * their clicks to a PharmacyMapDetailsClickListener built when the instance is constructed.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.PharmacyDetailsAdapter;

import java.util.List;
import java.util.Map;

public class HPDSPharmacyMapDetailsActivity extends BaseActivity {
	private RelativeLayout backLayout;

	private RelativeLayout backMapLayout;

	private ListView listView;

	private List<Map<String, Object>> detailsData = null;

	PharmacyDetailsAdapter detailsAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdspharmacy_map_details);
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backMapLayout = (RelativeLayout) findViewById(R.id.rel_back_map);
		backLayout.setOnClickListener(clickListener);
		backMapLayout.setOnClickListener(clickListener);

		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		View footView = LayoutInflater.from(this).inflate(
				R.layout.layout_map_footview, null);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footView);
		detailsData = (List<Map<String, Object>>) HPDSPharmacyMapDetailsActivity.this
				.getIntent().getSerializableExtra("list");
		detailsAdapter = new PharmacyDetailsAdapter(getApplicationContext(),
				detailsData);
		listView.setAdapter(detailsAdapter);
	}

	private View.OnClickListener clickListener = new PharmacyMapDetailsClickListener(
			this);
}
