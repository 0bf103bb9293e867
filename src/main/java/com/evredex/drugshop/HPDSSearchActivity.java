/*
 * Search screen. A list of keyword maps from the "keyword" extra is handed to a
 * KeywordSearchFragment shown in framelayout_content. The back layout and the tv_search text share
 * one SearchClickListener, while the input field gets a SearchEditorActionListener for the
 * keyboard's action key. The hardware back key finishes the activity directly.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.fragment.KeywordSearchFragment;

import java.util.List;
import java.util.Map;

/**
 * 搜索页
 */
public class HPDSSearchActivity extends BaseActivity2 {

	/**
	 * class fields
	 */
	private RelativeLayout backLayout;
	private TextView searchButton;
	EditText searchInput;
	private ListView resultListView;
	/**
	 * Holds the transaction begun in initViews. Once committed, it cannot be reused for further
	 * fragment changes.
	 */
	private FragmentTransaction transaction;
	
	private List<Map<String, Object>> keywords = null;

	  /**
     * listeners
     */
    private View.OnClickListener clickListener = new SearchClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hpdssearch);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	@SuppressWarnings("unchecked")
	private void initViews() {
		// The extra must be a serializable List of maps. The cast is unchecked, and a missing
		// extra yields null for the fragment.
		keywords = (List<Map<String, Object>>) getIntent().getSerializableExtra("keyword");
		
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(clickListener);
        
        searchInput = (EditText) findViewById(R.id.et_search_input);
        // Handles the keyboard's editor action, separately from taps on the search text.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_content, KeywordSearchFragment.newInstance(keywords));
        transaction.commitAllowingStateLoss();
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Consumes the back key by returning true after finish. The superclass handler therefore
	    // never sees it.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	finish();
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}  

}
