/*
 * Shows one product's detail page: an image pager, name, usage text, specs, star rating, a review
 * breakdown as progress bars and a pie chart, and lists of comments, related questions, related
 * articles and related products. createStatusView builds the STATUS_CONTENTOK layout and keeps its
 * widgets in fields, and onContentReady fills them from the response, so the content view must
 * exist before data is applied. createRequest asks for the product by goodsId, adding the user id
 * when one is stored. Button and layout clicks go to ProductClickListener, gallery events to
 * DotSelectListener and GalleryItemListener, and addToCart sends a separate cart request answered
 * through CartResultListener.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.TopCommentsAdapter;
import com.evredex.drugshop.adapter.GoodsGalleryAdapter;
import com.evredex.drugshop.adapter.OrderResultArticleAdapter;
import com.evredex.drugshop.adapter.RelatedQuestionAdapter;
import com.evredex.drugshop.adapter.StringPagerAdapter;
import com.evredex.drugshop.component.ExpandableTextView;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.component.PieChartView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;
import com.evredex.drugshop.viewpagerindicator.CirclePageIndicator;
import com.evredex.drugshop.app.UserPrefs;

import java.util.List;
import java.util.Map;

public class ProductDetailFragment extends BaseStatusFragment {

	private Button purchaseButton;
	private MyViewPager viewPager;
	private CirclePageIndicator pagerIndicator;
	private StringPagerAdapter pagerAdapter;
	private GestureDetector gestureDetector;
	private TextView goodsNameView;
	private ExpandableTextView useToText;
	private TextView specificationsView;
	private TextView drugSpecView;
	private RatingBar ratingBar;
	private ProgressBar goodProgress;
	private ProgressBar moderateProgress;
	private ProgressBar badProgress = null;
	private TextView goodRateView;
	private TextView moderateRateView;
	private TextView badRateView;
	private RelativeLayout productDetailsLayout;
	private RelativeLayout allCommentLayout;
	private ListView commentListView;
	private ListView askListView;
	private ListView articleListView;
	private TopCommentsAdapter commentAdapter;
	private RelatedQuestionAdapter questionAdapter;
	private OrderResultArticleAdapter articleAdapter;
	private LinearLayout linearContainer;
	private RelativeLayout userReviewsLayout;
	private RelativeLayout moreProblemsLayout;
	private RelativeLayout moreArticlesLayout;
	private RelativeLayout unusedLayout;
	private int index = 0;
	private List<Map<String,Object>> commentList = null;
	private List<Map<String,Object>> articleList = null;
	private List<Map<String,Object>> questionList = null;
	private TextView textP;
	private TextView textQ;
	private TextView textR;
	private TextView textS;
	private PieChartView pieChart;
	/**
	 * One color per pie slice, in the order good, moderate, bad, matching the items array built in
	 * onContentReady.
	 */
	private String[] pieColors = new String[] {"#FE9B00", "#FD3E81","#A9A9A9"};
	int[] defaultSizes = new int[] { 20, 20, 20 };
	/**
	 * Pie chart settings, applied each time onContentReady fills the chart.
	 */
	private int radius = 70;
	private int strokeWidth = 0;
	private String strokeColor = "#000000";
	private float rotateSpeed = 2f;
	ImageView collectionButton;
	/**
	 * Set by newInstance and again from the arguments in onCreate, then sent as goods_id by
	 * createRequest.
	 */
	String goodsId;
	private MyGallery gallery;
	PagerIndicator dotIndicator;
	
	private String userIdCache = null;
	ResponseHandler responseHandler;
	ApiRequest request;
	
	GoodsGalleryAdapter galleryAdapter;
	
	/**
	 * The goods id is kept in the argument bundle, so it survives when the system recreates the
	 * fragment.
	 */
	public static Fragment newInstance(String id){
		ProductDetailFragment f = new ProductDetailFragment();
		// Also stored directly, so the field is filled even before onCreate reads the arguments
		// back.
		f.goodsId = id;
		Bundle args = new Bundle();
		args.putString("goods_id", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which builds the request from goodsId.
		if (getArguments() != null) {
			goodsId = getArguments().getString("goods_id");
		}
		super.onCreate(savedInstanceState);
		// The adapters are created before loadData so that they already exist when onContentReady fills
		// them.
		galleryAdapter = new GoodsGalleryAdapter(getActivity());
		questionAdapter = new RelatedQuestionAdapter(getActivity());
		articleAdapter = new OrderResultArticleAdapter(getActivity());
		commentAdapter = new TopCommentsAdapter(getActivity());
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected View createStatusView(LoadStatus status) {
		View statusView = null;

		switch (status) {
		case STATUS_CONTENTOK:
			// Inflated without a parent; the widgets below are looked up in this view or in the
			// header and footer views inflated for the lists.
			statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpdsdrugdetails_header, null);
			purchaseButton = (Button) statusView.findViewById(R.id.btn_purchase_of_goods);
			purchaseButton.setOnClickListener(clickListener);

			// Uses the activity's fragment manager, not this fragment's child manager.
			pagerAdapter = new StringPagerAdapter(getActivity().getSupportFragmentManager());
			viewPager = (MyViewPager) statusView.findViewById(R.id.pager);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager
					.getLayoutParams();
			DisplayMetrics metric = getResources().getDisplayMetrics();
			layoutParams.width = metric.widthPixels;
			// The pager spans the screen width and is 0.694 of it in height; a 1080-pixel-wide
			// screen gives 749 pixels after truncation.
			layoutParams.height = (int) (layoutParams.width * 0.694);
			viewPager.setLayoutParams(layoutParams);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setIsOpen(true);
			pagerIndicator = (CirclePageIndicator) statusView.findViewById(R.id.indicator);
			pagerIndicator.setViewPager(viewPager);
			
			goodsNameView = (TextView) statusView.findViewById(R.id.tv_goods_name);
			useToText = (ExpandableTextView) statusView.findViewById(R.id.expand_text_view);
			specificationsView = (TextView) statusView.findViewById(R.id.tv_product_specifications);
			drugSpecView = (TextView) statusView.findViewById(R.id.tv_drug_specifications_name);
			ratingBar = (RatingBar) statusView.findViewById(R.id.img_star);
			// 好评度
			goodProgress = (ProgressBar) statusView.findViewById(R.id.prg_good);
			// Each bar runs 0 to 100, so the whole percentages computed in onContentReady fill it
			// directly.
			goodProgress.setMax(100);
			// 中评度
			moderateProgress = (ProgressBar) statusView.findViewById(R.id.prg_comments);
			moderateProgress.setMax(100);
			// 差评度
			badProgress = (ProgressBar) statusView.findViewById(R.id.prg_badreview);
			badProgress.setMax(100);
			pieChart = (PieChartView) statusView.findViewById(R.id.parbar_view);
			goodRateView = (TextView) statusView.findViewById(R.id.tv_haopin);
			moderateRateView = (TextView) statusView.findViewById(R.id.tv_comments);
			badRateView = (TextView) statusView.findViewById(R.id.tv_badreview);
			
			productDetailsLayout = (RelativeLayout)statusView.findViewById(R.id.rel_product_details);
			productDetailsLayout.setOnClickListener(clickListener);
			allCommentLayout = (RelativeLayout)statusView.findViewById(R.id.rel_all_comment);
			allCommentLayout.setOnClickListener(clickListener);
			commentListView = (ListView)statusView.findViewById(R.id.listview_comment);
			
			//评论列表
			View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_comment_header, null);
			View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_comment_foot, null);
			userReviewsLayout = (RelativeLayout)headView.findViewById(R.id.rel_user_reviews);
			userReviewsLayout.setOnClickListener(clickListener);
			
			
			
			// Headers and footers are added here, before onContentReady sets the adapters, since
			// older ListView versions reject them once an adapter is set.
			commentListView.addHeaderView(headView);
			// With no divider its height is 0, so setListViewHeight adds nothing for gaps between
			// rows.
			commentListView.setDivider(null);
			
			askListView = (ListView)statusView.findViewById(R.id.listview_ask);
			
			View problemsHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_header, null);
			View problemsFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_foot, null);
			
			
			//相关问题
			moreProblemsLayout = (RelativeLayout)problemsFooter.findViewById(R.id.rel_more_related_problems);
			moreProblemsLayout.setOnClickListener(clickListener);
			
			
			askListView.addHeaderView(problemsHeader);
			askListView.addFooterView(problemsFooter);
			askListView.setDivider(null);
			
			articleListView = (ListView)statusView.findViewById(R.id.listview_article);
			
			View articlesHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_header, null);
			View articlesFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_foot, null);
			
			//相关文章
			moreArticlesLayout = (RelativeLayout)articlesFooter.findViewById(R.id.rel_more_related_articles);
			moreArticlesLayout.setOnClickListener(clickListener);
			
			articleListView.addHeaderView(articlesHeader);
			articleListView.addFooterView(articlesFooter);
			articleListView.setDivider(null);
			
			
			dotIndicator = (PagerIndicator) statusView.findViewById(R.id.xlistview_DotIndicator);
			// Dots track the related-products gallery below; their count is set in onContentReady.
			dotIndicator.setBackground(R.drawable.detail_indicator_selector);
			// One dp between dots, converted to pixels for this screen.
			dotIndicator.setMargin(AppUtils.dpToPx(getActivity(), 1.0F));
			
			gallery = (MyGallery) statusView.findViewById(R.id.gallery);
			gallery.setAdapter(galleryAdapter);
			// Selection callbacks wait until a fling settles, so the dots move once per stop
			// rather than for every item passed.
			gallery.setCallbackDuringFling(false);
			gallery.setOnItemSelectedListener(new DotSelectListener(this));
			gallery.setOnItemClickListener(new GalleryItemListener(this));
			
			collectionButton = (ImageView)statusView.findViewById(R.id.img_collections);
			collectionButton.setOnClickListener(clickListener);
			
			break;
			
		case STATUS_NODATA:
			statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata_white, null);
			break;
		case STATUS_NONETWORK:
			statusView = LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_errinfo_nonetwork, null);
			break;

		case STATUS_WAITANSWER:
			statusView = new LoadingView(getActivity());
			break;
		}

		return statusView;
	}
	
	/**
	 * Created with the fragment, so it already exists when createStatusView registers it; one
	 * instance serves the purchase button, the collection icon and every clickable layout.
	 */
	private View.OnClickListener clickListener = new ProductClickListener(this);


	/**
	 * Adds one unit of the given product to the cart with the stored session and user ids; execute
	 * sends the request and CartResultListener receives the result.
	 */
	private void addToCart(Map<String, Object> goods) {
		// Every product shares one tag, the bare class name.
		String tag = getClass().getSimpleName();
		RequestParams rp = new RequestParams("evredex.cart.add", tag);
		// A map without goods_id sends the text "null" as the id.
		rp.putParam("goods_id", ""+goods.get("goods_id"));
		rp.putParam("goods_number", "1");
		rp.putParam("session_id", UserPrefs.getUserValue(getActivity(),"session_id"));
		rp.putParam("source", "2");
		rp.putParam("user_id", UserPrefs.getUserValue(getActivity(),"user_id"));
		ApiRequest request = new ApiRequest(getActivity(), rp);
		ResponseHandler rh = new ResponseHandler(getActivity(), request, new CartResultListener(this));
		rh.execute();
	}
	
	/**
	 * Product details from the latest response; null until onContentReady runs.
	 */
	Map<String,Object> goodsDetails ;

	@Override
	protected RequestParams createRequest() {
		String tag = getClass().getSimpleName();
		String userId = UserPrefs.getUserValue(getActivity(),"user_id");
		RequestParams rp = new RequestParams("evredex.product.getproductDetails", tag);
		rp.setCacheEnabled(false);
		rp.setPaged(false);
		rp.putParam("goods_id", goodsId);
		// An empty or missing user id is left out, so a request without a stored user carries only
		// goods_id.
		if(null!=userId&&(!userId.equals("")))
		rp.putParam("user_id", userId);
		return rp;
	}

	/**
	 * Fills the widgets from the response; there is no null check, so data and its product_details
	 * entry must both be present.
	 */
	@Override
	protected void onContentReady(Map<String, Object> data) {
		// 商品详情
		goodsDetails = (Map<String, Object>)data.get("product_details");
		List<String> images = (List<String>) goodsDetails.get("img_lists");
		// notifyDataSetChanged makes the pager rebuild its pages from the new image list.
		pagerAdapter.setTitles(images);
		pagerAdapter.notifyDataSetChanged();
		goodsNameView.setText(""+goodsDetails.get("goods_name"));
		useToText.setText(""+goodsDetails.get("use_to"));
		specificationsView.setText(""+goodsDetails.get("size"));
		drugSpecView.setText(""+goodsDetails.get("production"));
		// Parsing the string form accepts a number or a numeric string; a missing rank turns into
		// "null" and parseFloat throws NumberFormatException.
		ratingBar.setRating(Float.parseFloat(""+goodsDetails.get("rank")));
		// "0" shows the plain icon; any other value shows the filled one and stops further clicks
		// on it.
		if(goodsDetails.get("is_stow").toString().equals("0")){
			collectionButton.setBackgroundResource(R.drawable.img_collections);
		}else{
			collectionButton.setBackgroundResource(R.drawable.img_collection_pre);
			collectionButton.setClickable(false);
		}
		
		// The three rates are fractions of 1 and are read from their string form, so numbers and
		// numeric strings both parse.
		double goodRate = Double.parseDouble(String.valueOf(goodsDetails.get("rank_pos")));
		double moderateRate = Double.parseDouble(String.valueOf(goodsDetails.get("rank_mod")));
		double badRate = Double.parseDouble(String.valueOf(goodsDetails.get("rank_neg")));
		
		// When all rates are zero, the positive rate is forced to 1, so a product with no reviews
		// shows 100% positive and the pie chart still has a slice to draw.
		if (goodRate==0 && moderateRate==0 && badRate==0) {
			goodRate = 1;
		}
		
		// The *100*100/100 amounts to *100 followed by truncation, not rounding: rates 0.857, 0.1
		// and 0.043 give 85, 10 and 4.
		int good = (int) (goodRate * 100 * 100 / 100);
		int moderate = (int) (moderateRate * 100 * 100 / 100);
		int bad = (int) (badRate * 100 * 100 / 100);
		
		// The pie gets the raw fractions rather than the truncated percentages, in the same order
		// as pieColors.
		float[] items = { (float) goodRate, (float) moderateRate,
				(float) badRate };
		pieChart.setItemsSizes(items);
		pieChart.setItemsColors(pieColors);
		pieChart.setRotateSpeed(rotateSpeed);
		pieChart.setRaduis(radius);
		pieChart.setStrokeWidth(strokeWidth);
		pieChart.setStrokeColor(strokeColor);
		pieChart.setRotateWhere(-1);
		pieChart.setSeparateDistence(15.0F);
		
		
		goodProgress.setProgress(good);
		moderateProgress.setProgress(moderate);
		badProgress.setProgress(bad);
		
		goodRateView.setText("好评（"+good+"%)");
		moderateRateView.setText("中评（"+moderate+"%)");
		badRateView.setText("差评（"+bad+"%)");
		
		List<Map<String,Object>> comments = (List<Map<String, Object>>) data.get("user_comment");
		if(comments!=null){
			commentAdapter.setItems(comments,"",false);
			commentListView.setAdapter(commentAdapter);
			// Sizing follows setAdapter, since setListViewHeight measures rows through the list's
			// adapter.
			setListViewHeight(commentListView);
		}
		
		
		questionList = (List<Map<String, Object>>) data.get("relate_ask");
		if(questionList!=null){
			questionAdapter.setItems(questionList,"",false);
			askListView.setAdapter(questionAdapter);
			setListViewHeight(askListView);
		}
		
		
		articleList = (List<Map<String, Object>>) data.get("relate_arch");
		if(articleList!=null){
			articleAdapter.setItems(articleList,"",false);
			articleListView.setAdapter(articleAdapter);
			setListViewHeight(articleListView);
		}
		
		List<Map<String,Object>> galleryItems = (List<Map<String, Object>>) data.get("relate_products");
		if(galleryItems!=null){
			galleryAdapter.setItems(galleryItems,"",false);
			galleryAdapter.notifyDataSetChanged();
			// The dot count follows the adapter, so it matches the number of gallery items just
			// set.
			dotIndicator.setCount(galleryAdapter.getCount());
		}
		
		
	}
	
	/**
	 * Sets the list's layout height to the total of its rows' measured heights plus one divider
	 * per gap, so it shows all rows at once. When headers or footers were added, ListView wraps
	 * the adapter, so getCount and getView here include them too.
	 */
	private void setListViewHeight(ListView listView) {   
		           
	        ListAdapter listAdapter = listView.getAdapter();          
	          
	        int totalHeight = 0;   
	          
	        int count = listAdapter.getCount();
	          
	        for (int i = 0; i < count; i++) {   
	              
	            // A null convertView makes the adapter build a fresh row for each measurement.
	            View listItem = listAdapter.getView(i, null, listView);   
	              
	            // measure(0, 0) is an unspecified measure spec, so each row takes its natural
	            // height.
	            listItem.measure(0, 0);   
	              
	            totalHeight += listItem.getMeasuredHeight();   
	              
	        }   
	          
	        ViewGroup.LayoutParams params = listView.getLayoutParams();   
	          
	        // n rows get n - 1 dividers, e.g. 5 rows of 100 pixels with 2-pixel dividers give 508.
	        params.height = totalHeight   
	              
	                + (listView.getDividerHeight() * (listView.getCount() - 1));   
	          
	        listView.setLayoutParams(params);   
	    }
}
