/*
 * Shows the details of one disease, fetched by catid, as a single outer ListView. The header shows
 * the description, the main image, a doctor profile and a related-products gallery with a dot
 * indicator. The footer holds two nested lists, common questions and related articles, and each is
 * stretched to its full content height. The base class drives the steps: onCreate sets catId and
 * the adapters, onResume calls loadData, and createRequest builds the call. After that,
 * createStatusView builds the view for a status and onContentReady fills the content views from
 * the result. The separate listener classes read the package-private fields details, indicator and
 * galleryAdapter.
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

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.GoodsGalleryAdapter;
import com.evredex.drugshop.adapter.OrderResultArticleAdapter;
import com.evredex.drugshop.adapter.PaperDetailsAdapter;
import com.evredex.drugshop.adapter.RelatedQuestionAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DiseaseDetailsFragment extends BaseStatusFragment
{

	private ListView mainListView;
	// 常见问题列表
	private ListView askListView;
	// 咨询按钮
	private Button askButton;
	private Button consultButton;

	// 主图
	private ImageView thumbImage;
	// 医生头像
	private ImageView doctorImage;

	// 病由
	private TextView descriptionText;
	// 医生名称
	private TextView doctorNameText;
	// 回答数
	private TextView answerNumberText;
	// 擅长领域
	private TextView specialtyText;

	/**
	 * Adapter of the outer list; its rows sit between the details header and the footer.
	 */
	private PaperDetailsAdapter productAdapter;

	private MyGallery gallery;
	/**
	 * Package-private so GalleryItemSelectedListener can move the current dot.
	 */
	PagerIndicator indicator;
	/**
	 * Package-private so GalleryItemClickListener can look up the clicked product.
	 */
	GoodsGalleryAdapter galleryAdapter;

	// 点击查看相关问题
	private RelativeLayout moreProblemsLayout;
	// 点击查看更多相关文章
	private RelativeLayout moreArticlesLayout;

	private OrderResultArticleAdapter archiveAdapter;

	// 相关问题
	private RelatedQuestionAdapter questionAdapter;

	private DisplayImageOptions displayOptions = null;
	/**
	 * Each fragment has its own listener, but the set of already-shown URLs it checks is static
	 * and shared by every instance.
	 */
	private ImageLoadingListener imageLoadListener = new FadeInImageListener();

	private String catId = null;

	// 文章列表
	private ListView articleListView = null;

	// 文章列表数据
	private List<Map<String, Object>> archiveList = null;

	private List<Map<String, Object>> questionList = null;

	/**
	 * Package-private and null until onContentReady; DetailClickListener reads its "name" entry.
	 */
	Map<String, Object> details = null;

	/**
	 * One instance serves all four clickable views and tells them apart by view id. It only stores
	 * this reference, so creating it during field initialization is fine.
	 */
	private View.OnClickListener clickListener = new DetailClickListener(this);

	/**
	 * catId is put in the arguments Bundle, so it is kept if the system recreates the fragment.
	 */
	public static Fragment newInstance(String catid)
	{
		DiseaseDetailsFragment fragment = new DiseaseDetailsFragment();
		Bundle args = new Bundle();
		args.putString("catid", catid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate, which calls createRequest.
		catId = getArguments().getString("catid");
		super.onCreate(savedInstanceState);
		// Must run before any loadImage call so the loader gets these options instead of null.
		initDisplayOptions();
		productAdapter = new PaperDetailsAdapter(getActivity());
		archiveAdapter = new OrderResultArticleAdapter(getActivity());
		questionAdapter = new RelatedQuestionAdapter(getActivity());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Calls loadData on every resume, so the details are fetched again each time the fragment
		// returns.
		loadData();
	}

	/**
	 * Only STATUS_CONTENTOK builds the content views; onContentReady dereferences those fields, so it
	 * must run only after this view has been created.
	 */
	@Override
	protected View createStatusView(LoadStatus status)
	{
		View containerView = null;

		switch (status)
		{
		case STATUS_NODATA:
			containerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
			break;
		case STATUS_NONETWORK:
			containerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			containerView = new LoadingView(getActivity());
			break;
		case STATUS_CONTENTOK:

			containerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_conditions_for_details, null);

			// askButton comes from the page layout itself, while consultButton below comes from
			// the list header.
			askButton = (Button)containerView.findViewById(R.id.btn_have_a_question);

			askButton.setOnClickListener(clickListener);

			mainListView = (ListView) containerView.findViewById(R.id.listview);

			// The header and footer are added before any adapter is set on mainListView, since
			// onContentReady sets the adapter later.
			View detailsHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_conditions_for_details_headerview, null);
			mainListView.addHeaderView(detailsHeader);

			thumbImage = (ImageView) detailsHeader.findViewById(R.id.img_thumb);
			descriptionText = (TextView) detailsHeader.findViewById(R.id.tv_description);

			doctorImage = (ImageView) detailsHeader.findViewById(R.id.img_user_doctor);

			doctorNameText = (TextView) detailsHeader.findViewById(R.id.tv_doctor_name);
			answerNumberText = (TextView) detailsHeader.findViewById(R.id.tv_answernumber);
			specialtyText = (TextView) detailsHeader.findViewById(R.id.tv_specialty);

			consultButton = (Button) detailsHeader.findViewById(R.id.btn_now);
			consultButton.setOnClickListener(clickListener);

			// 相关产品
			indicator = (PagerIndicator) detailsHeader.findViewById(R.id.xlistview_DotIndicator);

			// 相关产品
			galleryAdapter = new GoodsGalleryAdapter(getActivity());

			indicator.setMargin(AppUtils.dpToPx(getActivity(), 1.0F));
			indicator.setBackground(R.drawable.detail_indicator_selector);

			gallery = (MyGallery) detailsHeader.findViewById(R.id.gallery);
			gallery.setAdapter(galleryAdapter);
			gallery.setCallbackDuringFling(false);
			// Both gallery listeners are given this fragment so they can reach indicator and
			// galleryAdapter.
			gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
			gallery.setOnItemClickListener(new GalleryItemClickListener(this));

			View detailsFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_conditions_for_details_footview, null);
			mainListView.addFooterView(detailsFooter);

			// 常见问题
			askListView = (ListView) detailsFooter.findViewById(R.id.listview_ask);
			// 相关文章
			articleListView = (ListView) detailsFooter.findViewById(R.id.listview_article);

			View askHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_header, null);
			View askFootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_foot, null);

			// The "more problems" row sits in the footer of askListView, so it appears under the
			// last question.
			moreProblemsLayout = (RelativeLayout) askFootView.findViewById(R.id.rel_more_related_problems);
			moreProblemsLayout.setOnClickListener(clickListener);


			// Header and footer go in before onContentReady calls setAdapter on askListView.
			askListView.addHeaderView(askHeaderView);
			askListView.addFooterView(askFootView);
			// A null divider also sets the list's divider height to 0, so the divider term in
			// fitListViewHeight adds nothing for this list.
			askListView.setDivider(null);

			View articleHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_header, null);
			View articleFootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_foot, null);

			moreArticlesLayout = (RelativeLayout) articleFootView.findViewById(R.id.rel_more_related_articles);
			moreArticlesLayout.setOnClickListener(clickListener);

			articleListView.addHeaderView(articleHeaderView);
			articleListView.addFooterView(articleFootView);
			articleListView.setDivider(null);
			break;
		}

		return containerView;
	}

	@Override
	protected void onContentReady(Map<String, Object> result)
	{

		// Set only here, after createStatusView has already added the header and footer.
		mainListView.setAdapter(productAdapter);
		details = (Map<String, Object>) result.get("details");

		descriptionText.setText(details.get("description") + "");

		loadImage(details.get("thumb") + "", thumbImage);

		Map<String, Object> professional = (Map<String, Object>) result.get("professional");

		loadImage(professional.get("thumb") + "", doctorImage);

		doctorNameText.setText(professional.get("doctorName") + "");
		answerNumberText.setText(professional.get("answerNumber") + "");
		specialtyText.setText("擅长领域：" + professional.get("specialty"));
		
		List<Map<String, Object>> galleryList = (List<Map<String, Object>>) result.get("products");
		galleryAdapter.setItems(galleryList, "", false);
		galleryAdapter.notifyDataSetChanged();

		// One dot per gallery item, so 4 products give 4 dots.
		indicator.setCount(galleryAdapter.getCount());

		questionList = (List<Map<String, Object>>) result.get("question");
		questionAdapter.setItems(questionList, "", false);

		askListView.setAdapter(questionAdapter);
		// Must follow setAdapter, since fitListViewHeight reads the adapter back from the list and
		// would get null before it.
		fitListViewHeight(askListView);
		archiveList = (List<Map<String, Object>>) result.get("archives");
		archiveAdapter.setItems(archiveList, "", false);
		
		articleListView.setAdapter(archiveAdapter);

		fitListViewHeight(articleListView);

	}

	/**
	 * Sets the list's height to the sum of its rows' natural heights. The result lets a list
	 * nested in another list's footer show every row without scrolling. Once headers or footers
	 * are added, getAdapter returns the wrapping adapter, so those views are measured and counted
	 * too. Example: a 40 px header, three 100 px rows and a 50 px footer give 390 px; the null
	 * divider makes the divider term 0 × 4 = 0.
	 */
	private void fitListViewHeight(ListView listView)
	{
		// 按所有子项高度之和设置listview的高度
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		int listItemCount = listAdapter.getCount();
		for (int i = 0; i < listItemCount; i++)
		{
			View listItemView = listAdapter.getView(i, null, listView);
			// A measure spec of 0 means UNSPECIFIED with size 0, so each row reports the height it
			// wants without any width limit.
			listItemView.measure(0, 0);
			// 计算子项View的宽高
			totalHeight += listItemView.getMeasuredHeight();
		}

		// Uses the layout params the list got from its inflated layout, so the list must already
		// have them.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (listView.getCount() - 1);
		listView.setLayoutParams(params);
	}

	@Override
	protected RequestParams createRequest()
	{
		// The tag is the class name only, so every catId shares one tag.
		String tag = getClass().getSimpleName();
		RequestParams request = new RequestParams("evredex.ask.diseaseDetails", tag);
		request.putParam("catid", catId);

		return request;
	}

	private void initDisplayOptions()
	{

		if (displayOptions == null)
		{
			// Options: the view is cleared before loading, bitmaps are cached on disk but not in
			// memory, images are scaled exactly, decoded as RGB_565 (2 bytes per pixel instead of
			// 4) and rotated by EXIF data, then faded in over 100 ms.
			displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(100)).build();
		}
	}

	/**
	 * Callers pass URLs built with + "", so a missing thumb reaches the loader as the text "null".
	 */
	public void loadImage(String url, ImageView imageview)
	{
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader != null)
		{
			imageLoader.displayImage(url, imageview, displayOptions, imageLoadListener);
		}
	}

	/**
	 * Adds a 500 ms fade the first time a URL finishes loading anywhere in the process; later
	 * loads of the same URL skip it. Nothing here removes entries from the shared list, so it only
	 * grows.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener
	{
		static final List<String> displayedImageUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImageUrls.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImageUrls.add(imageUri);
				}
			}
		}
	}
}
