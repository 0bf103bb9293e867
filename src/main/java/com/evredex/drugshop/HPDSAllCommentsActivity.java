/*
 * Shows a product's rating summary above three tabs of comments. initViews reads the goods id and
 * a serialized product-details map from the intent. It turns the fractions under "rank_pos",
 * "rank_mod" and "rank_neg" into whole percentages for three progress bars and labels, and it
 * passes the raw fractions to the pie chart. CommentsPagerAdapter builds one fragment per tab,
 * passing the goods id and the type code at that tab's index.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.component.PieChartView;
import com.evredex.drugshop.fragment.CommentListFragment2;
import com.evredex.drugshop.fragment.GoodsCommentFragment;
import com.evredex.drugshop.view.TabPageIndicator;

import java.util.List;
import java.util.Map;

public class HPDSAllCommentsActivity extends BaseActivity2 {
	
	 private RelativeLayout backButton;
	 private MyViewPager pager;
	 private String[] tabTitles = {"用户点评", "药师点评", "医师点评"};
	 private Fragment currentFragment;
	 private FragmentPagerAdapter pagerAdapter = null;
	 /**
	  * Type codes are matched by index to tabTitles; getItem passes tabTypes[position] to each
	  * tab's fragment.
	  */
	 private String[] tabTypes = {"7", "1", "2"};
	 private String goodsId = null;
	 private Map<String, Object> productDetails = null;
	 
	 /* -- 页面控件 -- */
	 /** 好评占比进度条 */
	 private ProgressBar goodProgress;
	 /** 中评占比进度条 */
	 private ProgressBar commentsProgress;
	 /** 差评占比进度条 */
	 private ProgressBar badProgress = null;
	 
	 /** 好评标签 */
	 private TextView goodText;
	 /** 中评标签 */
	 private TextView commentsText;
	 /** 差评标签 */
	 private TextView badText;
	 
	 /** 评价占比饼图 */
	 private PieChartView pieChart;
	 
	 private List<Map<String, Object>> commentItems = null;
	 private String[] sliceColors = {"#FE9B00", "#FD3E81", "#A9A9A9"};
	 
	 int[] sliceValues = {20, 20, 20}; //每个块块代表值
	 
	 private int pieRadius = 70;
	 private int strokeWidth = 0;
	 private String strokeColor = "#000000";
	 private float rotateSpeed = 2.0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsall_comments);
		this.initViews();
	}

	private void initViews() {
		// Appending "" turns a missing extra into the text "null" instead of a null reference.
		this.goodsId = getIntent().getStringExtra("goods_id") + "";
		// The map must contain the three rank keys; each value is read through String.valueOf and
		// parsed as a double.
		this.productDetails = (Map<String, Object>)getIntent()
				.getSerializableExtra("product_details");
		this.pagerAdapter = new CommentsPagerAdapter(getSupportFragmentManager());
		pager = (MyViewPager) findViewById(R.id.tab_pager);
		pager.setAdapter(pagerAdapter);
		 TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		 indicator.setViewPager(pager);
		
		backButton = (RelativeLayout) findViewById(R.id.rel_back);
		backButton.setOnClickListener(new AllCommentsClickListener(this));
		
		this.goodProgress = (ProgressBar) this
				.findViewById(R.id.prg_good);
		// The progress bars run from 0 to 100, matching the whole-number percentages computed
		// below.
		this.goodProgress.setMax(100); // 参数上限
		
		this.commentsProgress = (ProgressBar) this
				.findViewById(R.id.prg_comments);
		this.commentsProgress.setMax(100); // 参数上限
		
		this.badProgress = (ProgressBar) this
				.findViewById(R.id.prg_badreview);
		this.badProgress.setMax(100); // 参数上限
		
		this.pieChart = (PieChartView) this
				.findViewById(R.id.parbar_view);
		
		this.goodText = (TextView) this
				.findViewById(R.id.tv_haopin);
		this.commentsText = (TextView) this
				.findViewById(R.id.tv_comments);
		this.badText = (TextView) this
				.findViewById(R.id.tv_badreview);
		
		double good = Double.parseDouble(String.valueOf(productDetails.get("rank_pos")));
		double comment = Double.parseDouble(String.valueOf(productDetails.get("rank_mod")));
		double bad = Double.parseDouble(String.valueOf(productDetails.get("rank_neg")));
		// Multiplying by 100 and then by 100/100 amounts to good * 100 truncated toward zero:
		// 0.856 gives 85.6, which becomes 85.
		int intGood = (int)(good * 100 * 100 / 100);
		int intComment = (int)(comment * 100 * 100 / 100);
		int intBad = (int)(bad * 100 * 100/ 100);
		// The pie gets the unscaled fractions, so its slices follow the raw shares while the bars
		// and labels show truncated percentages.
		float[] sliceSizes2 = {(float) good, (float) comment, (float) bad};  
		pieChart.setItemsSizes(sliceSizes2);
		pieChart.setItemsColors(sliceColors);
		
		pieChart.setRotateSpeed(rotateSpeed);
		pieChart.setRaduis(pieRadius);
		pieChart.setStrokeWidth(strokeWidth);
		pieChart.setStrokeColor(strokeColor);
		pieChart.setRotateWhere(-1);
		pieChart.setSeparateDistence(15f);
		
		goodProgress.setProgress(intGood);
		commentsProgress.setProgress(intComment);
		badProgress.setProgress(intBad);
		goodText.setText("好评（" + intGood  +"%)");
		commentsText.setText("中评（" + intComment  +"%)");
		badText.setText("差评（" + intBad  +"%)");
		
	}
	
	// 页面适配器
	class CommentsPagerAdapter extends FragmentPagerAdapter{

		public CommentsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each tab receives the type code at the same index; the user and pharmacist tabs share
			// one list class.
			switch (position) {
			case 0:
				// currentFragment keeps only the most recently created fragment;
				// FragmentPagerAdapter calls getItem only when no fragment exists yet for that
				// position.
				currentFragment = CommentListFragment2.newInstance(goodsId, tabTypes[position]);
				break;
			case 1:
				currentFragment = CommentListFragment2.newInstance(goodsId, tabTypes[position]);
				break;
			case 2:
				currentFragment = GoodsCommentFragment.newInstance(goodsId, tabTypes[position]);
				break;
			default:
				// Unreachable for positions below getCount, which is three.
				return null;
			}
			return currentFragment;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the three titles.
			return tabTitles[position % tabTitles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

	}
	
}
