/*
 * Shows the detail page for one category: a header with description, thumbnail, expert card,
 * consultation list and product gallery, then a footer of related questions. newInstance stores
 * the id in the arguments and onCreate reads it back and builds the adapters and image options.
 * createRequest sends the id as "typeid", createStatusView inflates the layout for each load
 * status and wires the listeners, and onContentReady fills those views from the response. Sibling
 * listener classes read the package-private typeId, info, indicator and galleryAdapter fields.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.ConsultationAdapter;
import com.evredex.drugshop.adapter.GoodsGalleryAdapter;
import com.evredex.drugshop.adapter.PaperDetailsAdapter;
import com.evredex.drugshop.adapter.RelatedQuestionAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EncyclopediaDetailFragment extends BaseStatusFragment {
	
	private ListView mainListView ;
	
	private ImageView thumbImage          ;
	private ImageView doctorImage         ;
	
	private TextView descriptionText  ;
	private TextView doctorNameText   ;
	private TextView answerCountText  ;
	private TextView specialtyText ;
	
	private Button consultButton ; 
	
	private ListView consultationListView ;
	private ListView askListView          ;
	
	private RelativeLayout  moreInfoLayout ;
	private RelativeLayout moreProblemsLayout ;
	
	private PaperDetailsAdapter  infoAdapter       ;
	private ConsultationAdapter  consultationAdapter       ;
	
	private MyGallery gallery ;
	/**
	 * Package-private so the gallery selection and click listeners can reach them; both are set
	 * only in the content branch of createStatusView.
	 */
	PagerIndicator indicator ;
	GoodsGalleryAdapter galleryAdapter   ;
	private RelatedQuestionAdapter askAdapter          ;
	
	/**
	 * Built lazily by initImageOptions and shared by every loadImage call of this instance.
	 */
	private DisplayImageOptions displayOptions = null;
	/**
	 * One listener per fragment, but its record of seen URIs is static and shared across all of
	 * them.
	 */
	private ImageLoadingListener imageLoadListener = new FadeInImageListener();
	

	/**
	 * Category id sent as "typeid" in the request and passed on by the "more consultations" click.
	 * It is kept in the arguments, so it survives recreation.
	 */
	String typeId = null ;
	/**
	 * Filled by onContentReady. The "more problems" click reads "typename" from it, so that click relies
	 * on data having been bound first.
	 */
	Map<String, Object>  info = null ;
	
	private List<Map<String, Object>>  questionList = null ;
	
	/**
	 * The id is only stored here; onCreate reads it back from the arguments.
	 */
	public static Fragment newInstance(String id) {
		EncyclopediaDetailFragment f = new EncyclopediaDetailFragment();
		Bundle args = new Bundle();
		args.putString("typeid", id);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which calls createRequest.
		typeId = getArguments().getString("typeid");
		super.onCreate(savedInstanceState);
	
		// Options must exist before loadImage runs in onContentReady. They are built once and reused for
		// every image.
		initImageOptions();
		infoAdapter        = new PaperDetailsAdapter(getActivity());
		consultationAdapter        = new ConsultationAdapter(getActivity()); 
		askAdapter         = new RelatedQuestionAdapter(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume() ;
		// Reloads on every resume, so returning from a screen opened by a click fetches the page
		// again.
		loadData() ;
	}
	
	@Override
	protected View createStatusView(LoadStatus status) {
		
		View contentView = null;
		// The two error states return their inflated layouts at once; the loading and content
		// states fall through to the final return, and any status not listed returns null.
		switch(status) {
		case STATUS_NODATA:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_errinfo_nodata, null);
			return contentView;
			
		case STATUS_NONETWORK:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_errinfo_nonetwork, null);
			return contentView;
			
		case STATUS_WAITANSWER:
			contentView = new LoadingView(getActivity());
			break;
			
		case STATUS_CONTENTOK:
			contentView = LayoutInflater.from(getActivity())
					                    .inflate(R.layout.layout_hpds_encyclopedia_of_details, null);
			// Every later view lookup and adapter call in onContentReady depends on this content branch
			// having been built.
			mainListView = (ListView) contentView.findViewById(R.id.listview) ;
			
			// 简介部分代码
			View headerView = LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_hpds_encyclopedia_of_details_headerview, null);
			thumbImage = (ImageView) headerView.findViewById(R.id.img_thumb) ;
			descriptionText = (TextView) headerView.findViewById(R.id.tv_description) ;
			consultationListView = (ListView) headerView.findViewById(R.id.listview_consultation) ;
			// The adapter is attached early so the footer can be added below. onContentReady sets it
			// again once items arrive.
			consultationListView.setAdapter(consultationAdapter);
			// 专家部分代码
			doctorImage = (ImageView) headerView.findViewById(R.id.img_user_doctor) ;
			doctorNameText = (TextView) headerView.findViewById(R.id.tv_doctor_name) ;
			answerCountText = (TextView) headerView.findViewById(R.id.tv_answernumber) ;
			specialtyText= (TextView) headerView.findViewById(R.id.tv_specialty) ;
			consultButton = (Button) headerView.findViewById(R.id.btn_now) ;
			consultButton.setOnClickListener(clickListener);
			View consultationFooter = LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_hpds_consultation_footview, null);
			moreInfoLayout = (RelativeLayout) consultationFooter.findViewById(R.id.rel_more_related_list) ;
			moreInfoLayout.setOnClickListener(clickListener);
			consultationListView.addFooterView(consultationFooter);
			// Added here, before onContentReady sets the main adapter, the order older platform
			// versions require for header views.
			mainListView.addHeaderView(headerView);
			//商品展示
			 this.indicator = (PagerIndicator)headerView.findViewById(R.id.xlistview_DotIndicator);
		     this.galleryAdapter = new GoodsGalleryAdapter(getActivity());
		     indicator.setMargin(AppUtils.dpToPx(getActivity(), 1.0F)); 
		     indicator.setBackground(R.drawable.detail_indicator_selector);
			 gallery = (MyGallery) headerView.findViewById(R.id.gallery);
			 gallery.setAdapter(galleryAdapter);
		     gallery.setCallbackDuringFling(false);
		     gallery.setOnItemSelectedListener(new GalleryItemSelectedListener2(this));
			 gallery.setOnItemClickListener(new GalleryItemClickListener2(this));
			// 常见问题
			View encyclopediaFooter = LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_hpds_encyclopedia_of_details_footview, null);
			
			askListView = (ListView) encyclopediaFooter.findViewById(R.id.listview_ask);
			View problemsHeader = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_problems_header, null);
			View moreProblemsFooter = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_problems_foot, null);
			askListView.addHeaderView(problemsHeader) ;
			askListView.addFooterView(moreProblemsFooter);
			
			moreProblemsLayout = (RelativeLayout) moreProblemsFooter.findViewById(R.id.rel_more_related_problems) ;
			moreProblemsLayout.setOnClickListener(clickListener);
			// With no divider drawable the list's divider height becomes 0, so fitListViewHeight
			// adds nothing for dividers on this list.
			askListView.setDivider(null) ;
			mainListView.addFooterView(encyclopediaFooter);
			
			break;
		}
		return contentView;
	}

	@Override
	protected void onContentReady(Map<String, Object> data) {
		// Setting the adapter after the header and footer were added in createStatusView makes
		// them show as rows of the main list.
		mainListView.setAdapter(infoAdapter);
		
		// The response must hold "info" and "doctor" maps; the three lists below are each optional
		// and skipped when null.
		info = (Map<String, Object>) data.get("info") ;
		descriptionText.setText(info.get("description") + "") ;
		// Concatenating with "" turns a missing value into the text "null", which is then passed
		// as the URL.
		loadImage(info.get("litpic")+ "", thumbImage);
		
		Map<String, Object> doctor = (Map<String, Object>) data.get("doctor") ;
		loadImage(doctor.get("pic") + "", doctorImage);
		doctorNameText.setText(doctor.get("username") + "") ;
		answerCountText.setText(doctor.get("answers") + "") ;
		specialtyText.setText("擅长领域：" + doctor.get("name") + "") ;
		
		List<Map<String, Object>>  consultations = (List<Map<String, Object>>) data.get("arcList");
		if (consultations!=null){
			consultationAdapter.setItems(consultations, "", false);
			// Re-setting the adapter makes the list pick up the new items before its height is
			// measured.
			consultationListView.setAdapter(consultationAdapter);
			//ListView高度适配
			fitListViewHeight(consultationListView);
			}
			
			List<Map<String, Object>> products = (List<Map<String, Object>>) data.get("prolist");
			if (products!=null){
				galleryAdapter.setItems(products, "", false);
				galleryAdapter.notifyDataSetChanged();
			    // One dot per product, kept in step with the gallery adapter's count.
			    indicator.setCount(galleryAdapter.getCount());
			}
			
			questionList = (List<Map<String, Object>>) data.get("quelist");
			if (questionList!=null){
				askAdapter.setItems(questionList, "", false);
				askListView.setAdapter(askAdapter);
				fitListViewHeight(askListView);
			}
	}
	
	/**
	 * Sets a ListView's height to the total height of its rows so it can sit inside the outer list
	 * at full size. Each row is built through the adapter and measured, and the divider height is
	 * added once between each pair of rows. Example: three rows of 60 px with a 2 px divider give
	 * 180 + 2 * 2 = 184 px. The list must already have an adapter and layout params.
	 */
	private void fitListViewHeight(ListView lv) {
		ListAdapter listAdapter = lv.getAdapter(); 
		int totalHeight = 0;
		// getAdapter returns the wrapping adapter when the list has headers or footers, so those
		// rows are measured and counted too.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
		    View listItem = listAdapter.getView(i, null, lv);
		    // A 0 spec means UNSPECIFIED, so each row reports its natural height.
		    listItem.measure(0, 0);
		    totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight + (lv.getDividerHeight() * (lv.getCount() - 1));
		lv.setLayoutParams(params);
	}

	@Override
	protected RequestParams createRequest() {
		final String tag = this.getClass().getSimpleName() ;
		// Caching and paging are both switched off for this single-page request.
		RequestParams params = new RequestParams("evredex.arctype.getArctype_info", tag) ;
		params.setCacheEnabled(false);
		params.setPaged(false) ;
		// A missing "typeid" argument leaves typeId null, and null is sent here.
		params.putParam("typeid", typeId) ;
		return params;
	}
	
	private void initImageOptions() {
		// The null check keeps the options from being rebuilt if this runs again.
		if (displayOptions == null) {
			// Images are cached on disk but not in memory, scaled to fill the target exactly,
			// decoded as RGB_565 at two bytes per pixel, rotated per EXIF data and faded in over
			// 100 ms.
			displayOptions = new DisplayImageOptions.Builder()
			                         .resetViewBeforeLoading(true)
			                         .cacheOnDisk(true)
			                         .cacheInMemory(false)
			                         .imageScaleType(ImageScaleType.EXACTLY)
			                         .bitmapConfig(Bitmap.Config.RGB_565)
			                         .considerExifParams(true)
			                         .displayer(new FadeInBitmapDisplayer(100))
			                         .build();
		}
	}
	
	public void loadImage(String thumbnailUrl, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader != null) {
			imageLoader.displayImage(thumbnailUrl, imageView, displayOptions, imageLoadListener);
		}
	}
	
	/**
	 * Adds a 500 ms fade the first time each URI finishes loading in this process; later loads of
	 * the same URI show without it.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
		
		/**
		 * Static, so the first-display record is shared by every fragment instance; entries are
		 * added here and never removed.
		 */
		static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView)view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Created with the fragment, before any view exists; it reads typeId and info only when a
	 * click happens.
	 */
	private View.OnClickListener clickListener = new  EncyclopediaClickListener(this);
}
