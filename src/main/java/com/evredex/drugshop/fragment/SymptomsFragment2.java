/*
 * Lists symptom categories in an expandable list with every group open. onCreate makes the adapter
 * and starts the load, and createRequest asks for the category list without caching or paging.
 * createStatusView inflates the layout for each status, and onContentReady binds the "info" list
 * and expands it. The adapter is created before loadData is called, so it exists when data is
 * bound.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.SymptomAdapter2;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class SymptomsFragment2 extends BaseStatusFragment {
	
	private EditText keywordInput ;
	
	private SymptomAdapter2 symptomAdapter ;
	
	private ExpandableListView symptomListView = null ;
	
	
	public static Fragment newInstance() {
		return new SymptomsFragment2() ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		symptomAdapter = new SymptomAdapter2(getActivity()) ;
		// Loaded once; onResume only calls super, so the list is not refreshed on return.
		loadData() ;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected View createStatusView(LoadStatus status) {
		View contentView = null;
		// Any status not listed leaves contentView null.
		switch(status) {
		case STATUS_NODATA:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_errinfo_nodata, null);
			break;
			
		case STATUS_NONETWORK:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_errinfo_nonetwork, null);
			break;
			
		case STATUS_WAITANSWER:
			contentView = new LoadingView(getActivity());
			break;
			
		case STATUS_CONTENTOK:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_hpds_symptoms_of_drug, null);
			
			// Kept for onContentReady, which needs the list from the content state.
			symptomListView = (ExpandableListView) contentView.findViewById(R.id.listview) ;
			
			break;
		}
		return contentView;
	}
	
	@Override
	protected RequestParams createRequest() {
		final String tag = this.getClass().getSimpleName() ;
		RequestParams params = new RequestParams("evredex.arctype.getArctypes", tag) ;
		params.setCacheEnabled(false);
		params.setPaged(false) ;
		return params;
	}
	
	@Override
	protected void onContentReady(Map<String, Object> data) {
		List<Map<String, Object>> symptoms = (List<Map<String, Object>>) data.get("info");
		// A missing "info" key leaves the list without an adapter.
		if (symptoms != null) {
			// count is not used. The loop below re-reads symptoms.size().
			int count = symptoms.size() ;
			symptomAdapter.setData(symptoms); 
			symptomListView.setAdapter(symptomAdapter);
			// Groups can only be expanded once the adapter is set; each index from 0 to size - 1
			// is opened, so four categories expand groups 0 to 3.
			for(int i=0; i<symptoms.size(); i++) {
				symptomListView.expandGroup(i);
			}
		}
	}
}
