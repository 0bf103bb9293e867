/*
 * Builds the consultation home screen, which has a banner pager, two featured articles, a search
 * bar and four service shortcuts. createRequest asks for the home data without paging or caching.
 * The content view from createStatusView stores every widget in a field, and onContentReady then
 * fills the banner adapter, the article texts and the thumbnails, and keeps newsList and keywords.
 * HomeClickListener handles the shortcut, article and search taps, and HomeGestureListener turns a
 * confirmed tap on the banner into a screen chosen by that banner item's type.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.HPDSDetailsWebActivity;
import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.BannerPagerAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.viewpagerindicator.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 问诊首页
 */
public class InterrogationHomeFragment extends BaseStatusFragment {

    private MyViewPager pager;
    private CirclePageIndicator indicator;
    private BannerPagerAdapter pagerAdapter;
    private GestureDetector gestureDetector;

    private RelativeLayout searchLayout,articleOneLayout,articleTwoLayout;
    private LinearLayout physicianVisitsLayout,exclusivePhysicianLayout,drugReviewLayout,healthSelfTestLayout;
    private TextView articleTitleOne,articleTitleTwo,articlePreviewOne,articlePreviewTwo;
    private EditText searchInput;
    private ImageView  articleIconTwo, articleIconOne;
    private int currentIndex = 0;
    /**
     * Shared by HomeClickListener and the banner gesture listener; each tap overwrites it with the
     * intent that tap starts.
     */
    Intent pendingIntent = null;

    /**
     * Package-visible so that HomeClickListener can read them. Both stay null until onContentReady
     * stores the reply's "keyword" and "news" lists.
     */
    List<Map<String,Object>> keywords = null;
    List<Map<String,Object>> newsList = null;
    /**
     * This drawable serves as the placeholder, empty-URI and failure image in the display options.
     */
    protected int getHeaderIconRes() {
        return R.drawable.calssfiy_icon;
    }
    private DisplayImageOptions displayOptions = null;
    /**
     * Passed to every displayImage call that loadImage makes.
     */
    private ImageLoadingListener fadeInListener = new FadeInDisplayListener();
    // 仅在图片首次显示时淡入
    private static class FadeInDisplayListener extends SimpleImageLoadingListener {
        /**
         * The list is static and synchronized, so one list of URIs is shared by all instances and
         * by every thread that reports a completion. Entries are only ever added, so the list
         * grows by one for each distinct URI that finishes loading.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completion for a URI fades in over 500 ms, and a later load of
                // the same URI shows without the animation. A null bitmap is skipped and its URI
                // is not recorded.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Created during field initialisation with this fragment, so every shortcut, article and
     * search view shares one listener that tells them apart by view id.
     */
    public View.OnClickListener clickListener=new HomeClickListener(this);
    public static Fragment newInstance() {
        return new InterrogationHomeFragment();
    }
    private ImageLoadingListener imageLoadingListener = new EmptyImageLoadingListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display options must exist before loadImage runs, because loadImage passes them on
        // as they are.
        initDisplayOptions();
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
            case STATUS_NODATA:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
                break;
            case STATUS_NONETWORK:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
                break;
            case STATUS_WAITANSWER:
                statusView = new LoadingView(getActivity());
                break;
            case STATUS_CONTENTOK:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_interrogation_home, null);
                gestureDetector = new GestureDetector(getActivity(), new HomeGestureListener());
                pagerAdapter = new BannerPagerAdapter(getChildFragmentManager());
                pager = (MyViewPager)statusView.findViewById(R.id.pager);
                // The cast expects the pager's layout params to be RelativeLayout params. The
                // banner spans the screen width with a height of 0.575 times that width: 1080
                // pixels wide gives 621 pixels, and the int cast drops any fraction.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)pager.getLayoutParams();
                params.width=getResources().getDisplayMetrics().widthPixels;
                params.height= (int)(params.width * 0.575f);
                pager.setLayoutParams(params);
        		pager.setAdapter(pagerAdapter);
        		pager.setGestureDetector(gestureDetector);
        		pager.setIsOpen(true);
        		indicator = (CirclePageIndicator)statusView.findViewById(R.id.indicator);
        		indicator.setViewPager(pager);

        		searchLayout=(RelativeLayout)statusView.findViewById(R.id.rel_search);
        		searchLayout.setOnClickListener(clickListener);
        		
        		articleOneLayout=(RelativeLayout)statusView.findViewById(R.id.rel_one);
        		articleTwoLayout=(RelativeLayout)statusView.findViewById(R.id.rel_two);
        		articleOneLayout.setOnClickListener(clickListener);
        		articleTwoLayout.setOnClickListener(clickListener);
        		
        		physicianVisitsLayout=(LinearLayout)statusView.findViewById(R.id.lay_physician_visits);
        		exclusivePhysicianLayout=(LinearLayout)statusView.findViewById(R.id.lay_exclusive_physician);
        		drugReviewLayout=(LinearLayout)statusView.findViewById(R.id.lay_drug_review);
        		healthSelfTestLayout=(LinearLayout)statusView.findViewById(R.id.lay_health_self_test);
        		physicianVisitsLayout.setOnClickListener(clickListener);
        		exclusivePhysicianLayout.setOnClickListener(clickListener);
        		drugReviewLayout.setOnClickListener(clickListener);
        		healthSelfTestLayout.setOnClickListener(clickListener);
        		
        		articleTitleOne=(TextView)statusView.findViewById(R.id.article_title_one);
                articleTitleTwo=(TextView)statusView.findViewById(R.id.article_title_two);
                articlePreviewTwo=(TextView)statusView.findViewById(R.id.article_preview_two);
                articlePreviewOne=(TextView)statusView.findViewById(R.id.article_preview_one);
                articleIconTwo= (ImageView)statusView.findViewById(R.id.article_icon_two);
                articleIconOne = (ImageView)statusView.findViewById(R.id.article_icon_one);

        		break;
            default:
                break;
        }
        return statusView;
    }

    @Override
    protected void onContentReady(Map<String, Object> data) {
        List<Map<String, Object>> bannerImages = (List<Map<String, Object>>)data.get("images");
        pagerAdapter.setItems(bannerImages);
        pagerAdapter.notifyDataSetChanged();
        
        // The reply must carry at least two news items, because indices 0 and 1 supply the titles,
        // descriptions and thumbnails. A missing field is shown as the text "null".
        newsList = (List<Map<String, Object>>)data.get("news");// 文章
        articleTitleOne.setText(newsList.get(0).get("title")+"");
        articleTitleTwo.setText(newsList.get(1).get("title")+"");
        articlePreviewOne.setText(newsList.get(0).get("description")+"");
        articlePreviewTwo.setText(newsList.get(1).get("description")+"");
        keywords = (List<Map<String, Object>>)data.get("keyword");// 头部关键词

        // Thumbnail URLs are also built by concatenation, so a missing "litpic" becomes the URI
        // "null".
        loadImage(newsList.get(0).get("litpic")+"",articleIconOne);
        loadImage(newsList.get(1).get("litpic")+"",articleIconTwo);
    }

    @Override
    protected RequestParams createRequest() {
        String rtag = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.ask.index", rtag);
        // Home data is fetched without cache or paging, and no extra parameters are sent.
        params.setCacheEnabled(false);
        params.setPaged(false);
        
        return params;
    }

    private void initDisplayOptions() {
        // Built once per instance. The stub, empty-URI and failure images all use
        // getHeaderIconRes, and images are cached in memory and on disk. Each display fades in
        // over 20 ms, in addition to the 500 ms first-display animation from fadeInListener.
        if (displayOptions == null){
            displayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(getHeaderIconRes())
                    .showImageForEmptyUri(getHeaderIconRes())
                    .showImageOnFail(getHeaderIconRes())
                    .cacheInMemory()
                    .cacheOnDisc()
                    .displayer(new FadeInBitmapDisplayer(20))
                    .build();
        }
    }
    public void loadImage(String uri, ImageView imageView){
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Checks for a loader instance; without one, the view keeps whatever it showed before.
        if (imageLoader != null){
            imageLoader.displayImage(uri, imageView, displayOptions, fadeInListener);
        }
    }
    class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
    	@Override
    	public boolean onSingleTapConfirmed(MotionEvent event) {
    		// This local hides the currentIndex field and takes the page index from the pager at
    		// tap time.
    		int currentIndex = pager.getCurrentItem();
    		Map<String, Object> map = (Map<String, Object>) pagerAdapter.getItemData(currentIndex);
    		if(map != null){
    			// Type "1" opens the web detail screen with the item's url as "m_url". Type "2"
    			// opens the article details with the same value as "id". Anything else, including
    			// a missing type that reads as "null", opens the drug details with it as
    			// "goods_id". A missing url throws NullPointerException from toString.
    			String type = map.get("type") + "";
    			if (type.equals("1")) {
            		pendingIntent = new Intent();
            		pendingIntent.setClass(getActivity(), HPDSDetailsWebActivity.class);
            		pendingIntent.putExtra("m_url", map.get("url")
            				.toString());
            		startActivity(pendingIntent);
    			} else if (type.equals("2")) {
            		pendingIntent = new Intent();
            		pendingIntent.setClass(getActivity(), HPDSThisPaperDetailsActivity.class);
            		pendingIntent.putExtra("id", map.get("url")
                            .toString());
            		startActivity(pendingIntent);
    			} else {
            		pendingIntent = new Intent();
            		pendingIntent.setClass(getActivity(), HPDSDrugDetailsActivity.class);
            		pendingIntent.putExtra("goods_id", map.get("url")
            				.toString());
            		startActivity(pendingIntent);
    			}
    		}
    		// Always reports the tap as handled, even when no item exists at the current index.
    		return true;
    	}
    }
}
