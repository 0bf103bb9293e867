/*
 * Shows the disease categories for one catId and typeId as a letter-indexed list. The request
 * comes from createRequest, and the response map arrives in onContentReady. That method hands the
 * top-level categories to the host activity and, when the disease node has children, starts a
 * CategoryLoader thread that fills and sorts categories. That thread posts back through handler,
 * so LoadSuccessNotifier attaches the adapter on the main thread. The helper classes in this
 * package read categories, adapter, listView, handler and comparator directly.
 */
package com.evredex.drugshop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.BrandAdapter;
import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.app.NameIndexItem;
import com.evredex.drugshop.app.SortKeyComparator;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.SideBar;
import com.evredex.drugshop.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiseaseListFragment extends BaseStatusFragment {
	
	/**
	 * Implemented by the host activity; gets the raw top-level category list from the response,
	 * before any children are converted.
	 */
	public interface OnCategoriesLoadedListener {
		public void onCategoriesLoaded(List<Map<String,Object>> categories);
	}
	
	/**
	 * Appended to and sorted on CategoryLoader's thread, then handed to the adapter on the main
	 * thread.
	 */
	List<NameIndexItem> categories = new ArrayList<NameIndexItem>();
	private String catId = null;
	private String typeId = null;
	private OnCategoriesLoadedListener listener;
	
	/**
	 * The ids are stored as fragment arguments, so they survive if the system recreates the
	 * fragment from saved state.
	 */
	public static Fragment newInstance(String catId,String typeId){
		DiseaseListFragment f = new DiseaseListFragment();
		Bundle args = new Bundle();
		args.putString("catId", catId);
		args.putString("typeId", typeId);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which calls createRequest.
		Bundle args = getArguments();
		// Without arguments both ids stay null, and the request tag becomes
		// "DiseaseListFragment_null".
		if(args!=null){
			catId = args.getString("catId");
			typeId = args.getString("typeId");
		}
		super.onCreate(savedInstanceState);
		// Starts loading only after the ids have been read.
		loadData();
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any activity that does not implement the interface fails here at attach time, not
            // later in onContentReady.
            listener = (OnCategoriesLoadedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }
	
	private void loadCategories(final List<Map<String,Object>> children){
		// Bound to the main looper and created before the thread starts, so the loader can post UI
		// work back and never finds it null.
		handler = new Handler(getActivity().getMainLooper());
		new Thread(new CategoryLoader(this, children)).start();
	}
	
	private SideBar sideBar;
	
	/**
	 * Built with the fragment, so it exists when createStatusView attaches it to the side bar.
	 */
	private SideBar.OnLetterChangedListener sideBarListener = new LetterScrollListener(this);
	
	/**
	 * Both are set only when the content view is built; the listener classes that use them need
	 * that view first.
	 */
	BrandAdapter adapter;
	ListView listView;
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	Handler handler;
	
	private AppSettings appSettings = AppSettings.getInstance();
	
	@Override
	protected View createStatusView(LoadStatus status) {
		View v = null;
		switch(status){
		case STATUS_CONTENTOK:
			// The adapter is created here but attached to the list only when loading finishes.
			v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sortbyname, null);
			TextView dialog = (TextView) v.findViewById(R.id.dialog);
			sideBar = (SideBar) v.findViewById(R.id.sidrbar);
			sideBar.setTextView(dialog);
			sideBar.setOnTouchingLetterChangedListener(sideBarListener);
			adapter = new BrandAdapter(getActivity());
			listView = (ListView) v.findViewById(R.id.brand_list);
			listView.setOnItemClickListener(itemClickListener);
			break;
		case STATUS_NODATA:
			v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
			break;
		case STATUS_NONETWORK:
			v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			v = new LoadingView(getActivity());
			break;
		}
		return v;
	}
	
	SortKeyComparator comparator = new SortKeyComparator();

	@Override
	protected void onContentReady(Map<String, Object> data) {
		// A null map is ignored; otherwise a disease entry must be present.
		if(data!=null){
			Map<String,Object> disease = (Map<String, Object>) data.get("disease");
			List<Map<String,Object>> children = (List<Map<String, Object>>) disease.get("children");
			List<Map<String, Object>> topCategories = (List<Map<String, Object>>) data.get("category");
			listener.onCategoriesLoaded(topCategories);
			// Without children the top categories are still reported, but no loader runs and the
			// list gets no adapter.
			if(children!=null) loadCategories(children);
		}
	}

	@Override
	protected RequestParams createRequest() {
		// Builds a per-category tag, e.g. "DiseaseListFragment_12" for catId "12".
		String tag = String.format(getClass().getSimpleName()+"_"+catId);
		RequestParams rp = new RequestParams("evredex.ask.getDiseaseList", tag);
		rp.putParam("catid", catId);
		rp.putParam("typeid", typeId);
		rp.setCacheEnabled(false);
		rp.setPaged(false);
		return rp;
	}

}
