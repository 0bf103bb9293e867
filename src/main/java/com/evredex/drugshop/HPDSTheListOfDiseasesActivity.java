/*
 * Shows the disease list screen with a sliding menu on the right that holds an expandable brand
 * list. onCreate inflates the layout, gives the back and classification views one shared listener,
 * then builds the menu. The menu data is not fetched here: the content of the "NavigationCache"
 * file cache is wrapped in a ResponseTask and posted through a ResponseHandler that has this
 * activity as its callback. On a success code, onResponse gives the "list" entry of the result to
 * the adapter as its groups. Group-expand and child-click events go to listeners built around this
 * activity.
 */
package com.evredex.drugshop;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.BrandExpandableAdapter;
import com.evredex.drugshop.component.menudrawer.MenuDrawer;
import com.evredex.drugshop.component.menudrawer.Position;
import com.evredex.drugshop.net.FileCache;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.ResponseTask;
import com.evredex.drugshop.pinyin.AssortView;
import com.evredex.drugshop.pinyin.DrugGroupAdapter;

import java.util.List;

public class HPDSTheListOfDiseasesActivity extends BaseActivity  implements RequestTask.ResponseCallback{
	private DrugGroupAdapter drugGroupAdapter;
	private  ExpandableListView groupListView;
	private AssortView assortView;
	private RelativeLayout backButton;
	private RelativeLayout rootLayout;
	
	private List<String> groupNames;
	/**
	 * One listener instance is attached to both the back button and the classification view.
	 */
	private  View.OnClickListener backClickListener = new DiseaseListClickListener(
			HPDSTheListOfDiseasesActivity.this);
	
	public MenuDrawer menuDrawer;
    public ExpandableListView expandableListView;
    BrandExpandableAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsthe_list_of_diseases);	
		initViews();
		setupMenu();
	}
	private void initViews() {
		backButton=(RelativeLayout)this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(backClickListener);
		findViewById(R.id.rel_classification).setOnClickListener(backClickListener);
	}
	
	private void setupMenu(){
    	ViewGroup menuContent = (ViewGroup) ((LayoutInflater) HPDSTheListOfDiseasesActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_slidmenu, null);
    	// Attaches the drawer to this activity on its right edge; the inflated menu layout becomes
    	// its content next.
    	menuDrawer = MenuDrawer.attach(HPDSTheListOfDiseasesActivity.this, 1, Position.RIGHT);
        menuDrawer.setMenuView(menuContent);
        menuDrawer.setTouchMode(2);
        menuDrawer.setHardwareLayerEnabled(false);
 
        expandableListView = (ExpandableListView) menuContent.findViewById(R.id.list);
        // No fading edge and a zero (transparent) cache color hint, so the dark background set
        // next shows while scrolling.
        expandableListView.setFadingEdgeLength(0);
        expandableListView.setCacheColorHint(0);
        expandableListView.setBackgroundColor(Color.parseColor("#2B262A"));
        
        // The groups for this adapter are supplied later, in onResponse.
        adapter = new BrandExpandableAdapter(HPDSTheListOfDiseasesActivity.this);
       
        Drawable divider = HPDSTheListOfDiseasesActivity.this.getResources().getDrawable(R.drawable.divider_shape);
        expandableListView.setDivider(divider);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(groupExpandListener);
        // A null indicator removes the default expand arrow from each group row.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(childClickListener);
		ResponseHandler responseHandler = new ResponseHandler(
				HPDSTheListOfDiseasesActivity.this,HPDSTheListOfDiseasesActivity.this);
		// Reads previously stored navigation content from a file cache rather than making a
		// request.
		FileCache cache = new FileCache(HPDSTheListOfDiseasesActivity.this, "NavigationCache", 0);
		// Wrapping the cached content in a ResponseTask and posting it lets onResponse consume it
		// like any other response.
		responseHandler.post(new ResponseTask(cache.readCache()));
		
    }
	
    /**
     * Although declared after setupMenu, this and the next listener are field initializers, so
     * they are set before onCreate runs and setupMenu never attaches null.
     */
    private ExpandableListView.OnGroupExpandListener groupExpandListener = new DiseaseListGroupExpandListener(
    		HPDSTheListOfDiseasesActivity.this);

    private ExpandableListView.OnChildClickListener childClickListener = new DiseaseListChildClickListener(
    		HPDSTheListOfDiseasesActivity.this);

	@Override
	public void onResponse(RequestTask.ResultCode resultCode, ResponseTask response) {
		// Any other result code leaves the adapter as it was, so the menu keeps its current
		// groups.
		if (resultCode == RequestTask.ResultCode.RESP_RESULT_OK) { 
			// Raw cast: whatever the result stores under "list" goes to the adapter without
			// checking its elements.
			List list = (List) response.getResult().get("list");
	    	adapter.setGroups(list);
		} 
	}
	
}
