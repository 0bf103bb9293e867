/*
 * Shows one product category as a side list of its subcategories next to a product list fragment.
 * onCreate reads the category id, name and child list from the launching intent, then builds the
 * views. The inner adapter reads the shared categories list and its selection index each time a
 * row is drawn. Row 0 is always a whole-category entry, and the fragment shown at start lists
 * products for the category id itself.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.app.DatabaseManager;
import com.evredex.drugshop.fragment.ProductListFragment;
import com.evredex.drugshop.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPDSExpandableSpecialTopicsActivity extends BaseActivity2{
	// 返回按钮
	private RelativeLayout backButton;
	private TextView subTitleView;
	// title
	private TextView titleView;  
	   private ListView listView ;
	   // 上下文对象
	   private Context context;
	   //数据库
	   private DatabaseManager cacheManager;
	   

	   FragmentTransaction transaction;
	   TopicsCategoryAdapter adapter;
	   String unusedText; 
	  
	   
	 private String categoryId=null;
	 private List<Map<String, Object>> categoryItems=null;
	 List<Map<String, Object>> categories=null;
   	private String categoryName=null;
   	

   	// 绑定该类监听事件
   	private View.OnClickListener clickListener = new ExpandableTopicsClickListener(this);  
   	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.
				SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setContentView(R.layout.activity_hpdsexpandable_special_topics);
		context=getApplicationContext();
		
		// Must run before initViews, because the adapter's row count and the title both read
		// fields set here.
		initCategories();
		
		initViews();
	}
	
	private void initCategories(){
	
		// Appending "" turns a missing extra into the text "null", so categoryId is never a null
		// reference; no "pid" extra gives categoryId "null".
		categoryId=getIntent().getStringExtra("pid")+"";
		categoryName=getIntent().getStringExtra("cate_name")+"";

		categories=(List<Map<String,Object>>)getIntent().getExtras().get("children");

		if(categories==null){
			categories=new ArrayList<Map<String,Object>>();
		}
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("cate_id", categoryId);
		map.put("cate_name", "全部药品");
		// Index 0 holds the whole-category entry under the same id as categoryId, so three
		// children give four rows, and row 0 matches the fragment loaded in initViews.
		categories.add(0,map);
	}
	
	// 初始化界面
		private void initViews() {
			
			// 返回按钮绑定监听事件
			backButton = (RelativeLayout) findViewById(R.id.rel_back);
			backButton.setOnClickListener(clickListener);
			
			// 设置title
			titleView = (TextView) findViewById(R.id.tv_topics_name);
			titleView.setText(categoryName);
			
			listView=(ListView) findViewById(R.id.listview);
			adapter = new TopicsCategoryAdapter(this);
			listView.setDividerHeight(AppUtils.dpToPx(this, 0.5f));
			listView.setDivider(getResources().getDrawable(R.drawable.line_bg));
			listView.setAdapter(adapter);
			// Highlights row 0 to match the fragment for categoryId committed just below.
			adapter.setSelectedPosition(0);
			 
			listView.setOnItemClickListener(new ExpandableTopicsItemClickListener(this));
			
			transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.framelayout, ProductListFragment.newInstance(categoryId));
			// commitAllowingStateLoss commits even after the activity state was saved, at the cost
			// that this replacement may be lost on restore.
			transaction.commitAllowingStateLoss();
			
		}
	
	public class TopicsCategoryAdapter extends BaseAdapter {
		/**
		 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
		 */
		private int selectedPosition = -1;

        public TopicsCategoryAdapter(Context context) {
            
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
		
		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row's map; row data is read from
			// categories by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String cate_name = categories.get(position).get("cate_name") + "";


			// Inflates with the application context stored in onCreate and builds a new row view
			// on every call.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.layout_expandablespecial_topics_adapter, parent, false);

			TextView tv_cate_name = (TextView) view.findViewById(R.id.tv_cate_name);
			
			tv_cate_name.setText(cate_name);
			
			

			View v_green=view.findViewById(R.id.v_green);
			View v_line=view.findViewById(R.id.v_line);
			// The selected row gets a white background with the green marker shown and the line
			// hidden; every other row gets the reverse.
			if (selectedPosition == position) {
                view.setBackgroundResource(R.drawable.white);
                v_green.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.INVISIBLE);
            } else {
                view.setBackgroundResource(R.drawable.cart_divider);
                v_green.setVisibility(View.INVISIBLE);
                v_line.setVisibility(View.VISIBLE);
            }
			return view;
		}
	}
	

	
}
