/*
 * Shows one article. createRequest asks for its detail by id. In the loaded state,
 * createStatusView builds a comment list: its header holds the title, author, date, like and share
 * controls and an HTML body, and its footer holds a product gallery with a dot indicator and lists
 * of related questions and articles. onContentReady then fills all of these from the result map,
 * so it depends on that content view having been built first. The like state is read from
 * CacheDatabase by article id and decides the icon and whether the like control stays enabled.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.GoodsGalleryAdapter;
import com.evredex.drugshop.adapter.OrderResultArticleAdapter;
import com.evredex.drugshop.adapter.PaperDetailsAdapter;
import com.evredex.drugshop.adapter.RelatedQuestionAdapter;
import com.evredex.drugshop.app.CacheDatabase;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.MyWebView;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ArchiveDetailFragment extends BaseStatusFragment {

	LinearLayout addGoodLayout;
	ApiRequest archiveRequest;
	ResponseHandler addGoodHandler;
	private LoadingDialog loadingDialog;
	private MyWebView contentWebView;
	/**
	 * Local store queried in onContentReady to learn whether this article already has a recorded
	 * like state.
	 */
	CacheDatabase collectionManager;

	private ListView commentList;
	private ListView relatedArticlesList;
	private ListView relatedProblemsList;
	private OrderResultArticleAdapter relatedArticlesAdapter;
	private RelatedQuestionAdapter relatedProblemsAdapter;
	private View relatedProblemsHeader;
	private View relatedProblemsFooter;
	private LinearLayout shareLayout;
	private PaperDetailsAdapter commentAdapter;

	private ViewSwitcher viewSwitcher;
	private RadioButton firstTabButton;
	private RadioButton secondTabButton;

	private RelativeLayout moreArticlesLayout;
	private RelativeLayout moreProblemsLayout;
	/**
	 * Article id taken from the arguments; sent as the "aid" parameter and appended to the request
	 * sign.
	 */
	String archiveIdText;
	/**
	 * archiveUrl and archiveTitle stay null until onContentReady copies them from arcInfo.
	 */
	String archiveUrl;
	private TextView titleView;
	private TextView writerView;
	private TextView pubdateView;
	private TextView commentCountView;
	private TextView allCommentsView;
	private TextView tipView;
	private TextView priceView;
	private TextView sourceView;
	private TextView summaryView;
	private TextView tagView;
	private TextView extraView;
	TextView collectionCountView;
	private ImageView thumbnailView;
	private ImageView arrowView;
	private ImageView badgeView;
	ImageView collectionIcon;
	private MyGallery imageGallery;
	/**
	 * Given one dot per gallery item in onContentReady.
	 */
	PagerIndicator dotIndicator;
	GoodsGalleryAdapter galleryAdapter;

	String archiveTitle = null;
	private DisplayImageOptions displayOptions = null;
	/**
	 * Fade-in listener whose seen-URL list is static, so every instance of this fragment shares
	 * it.
	 */
	private ImageLoadingListener imageLoadingListener = new ArchiveImageFadeListener();
	private List<Map<String, Object>> relatedArticles = null;
	private List<Map<String, Object>> relatedProblems = null;
	/**
	 * Detail map from the last response; null until onContentReady runs.
	 */
	Map<String, Object> archiveInfo = null;
	String keywords = null;

	/**
	 * Image shown while loading, for an empty URL and on failure; a subclass can override it to
	 * change all three.
	 */
	protected int getDefaultIconRes() {
		return R.drawable.calssfiy_icon;
	}

	/**
	 * This single listener instance is set on the like, share, more-articles, more-questions and
	 * all-comments views, so one handler receives all five kinds of click.
	 */
	private View.OnClickListener clickListener = new ArticleActionClickListener(this);

	private ImageLoadingListener imageLoadListener = new ArticleImageLoadListener(this);

	/**
	 * The article id is kept in the arguments, so it survives if the system recreates the fragment.
	 */
	public static Fragment newInstance(String id) {
		Fragment fragment = new ArchiveDetailFragment();
		Bundle args = new Bundle();
		args.putString("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which calls createRequest.
		archiveIdText = getArguments().getString("id");
		super.onCreate(savedInstanceState);
		commentAdapter = new PaperDetailsAdapter(getActivity());
		relatedArticlesAdapter = new OrderResultArticleAdapter(getActivity());
		relatedProblemsAdapter = new RelatedQuestionAdapter(getActivity());
		collectionManager = CacheDatabase.getInstance(getActivity());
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
		case STATUS_NODATA: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_errinfo_nodata, null);
		}
			break;
		case STATUS_NONETWORK: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_errinfo_nonetwork, null);
		}
			break;
		case STATUS_WAITANSWER: {
			statusView = new LoadingView(getActivity());
		}
			break;
		// All content views are built only in the loaded state, so onContentReady must run after this
		// view is created or its view fields are still null.
		case STATUS_CONTENTOK: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_paper_details, null);
			commentList = (ListView) statusView.findViewById(R.id.listview);
			View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_details_header, null);
			titleView = (TextView) headerView.findViewById(R.id.tv_arcinfo_title);
			writerView = (TextView) headerView.findViewById(R.id.tv_writer_name);
			pubdateView = (TextView) headerView.findViewById(R.id.tv_pubdate_time);
			commentCountView = (TextView) headerView.findViewById(R.id.tv_cnums);
			addGoodLayout = (LinearLayout) headerView.findViewById(R.id.lay_add_good);
			addGoodLayout.setOnClickListener(clickListener);
			shareLayout = (LinearLayout) headerView.findViewById(R.id.lay_share);
			shareLayout.setOnClickListener(clickListener);
			collectionIcon = (ImageView) headerView.findViewById(R.id.img_good);
			contentWebView = (MyWebView) headerView.findViewById(R.id.web_content);

			collectionCountView = (TextView) headerView.findViewById(R.id.tv_collection);

			// Headers and footers are added here, before setAdapter below, so the list wraps the
			// adapter and header and footer rows keep their own positions ahead of and after the
			// comments.
			commentList.addHeaderView(headerView);

			View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_paper_details_footer, null);
			relatedArticlesList = (ListView) footerView.findViewById(R.id.listview);
			relatedProblemsList = (ListView) footerView.findViewById(R.id.listview_related_problems);
			dotIndicator = (PagerIndicator) footerView.findViewById(R.id.xlistview_DotIndicator);
			dotIndicator.setBackground(R.drawable.detail_indicator_selector);
			dotIndicator.setMargin(AppUtils.dpToPx(getActivity(), 3.0F));

			imageGallery = (MyGallery) footerView.findViewById(R.id.gallery);
			galleryAdapter = new GoodsGalleryAdapter(getActivity());
			imageGallery.setAdapter(galleryAdapter);
			// Selection callbacks are held back during a fling, so the page listener hears only
			// the item where the gallery settles.
			imageGallery.setCallbackDuringFling(false);
			imageGallery.setOnItemSelectedListener(new ArticleGalleryPageListener(this));
			imageGallery.setOnItemClickListener(new DrugGalleryItemClickListener(this));

			View relatedArticlesHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_header, null);
			View relatedArticlesFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_foot, null);
			moreArticlesLayout = (RelativeLayout) relatedArticlesFooter.findViewById(R.id.rel_more_related_articles);
			moreArticlesLayout.setOnClickListener(clickListener);
			relatedArticlesList.addHeaderView(relatedArticlesHeader);
			relatedArticlesList.addFooterView(relatedArticlesFooter);
			// setDivider(null) makes the divider height 0, so the divider term in
			// adjustListViewHeight adds nothing for this list; the same holds for the
			// related-problems list.
			relatedArticlesList.setDivider(null);

			relatedProblemsHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_header, null);
			relatedProblemsFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_foot, null);
			moreProblemsLayout = (RelativeLayout) relatedProblemsFooter.findViewById(R.id.rel_more_related_problems);
			moreProblemsLayout.setOnClickListener(clickListener);
			relatedProblemsList.addHeaderView(relatedProblemsHeader);
			relatedProblemsList.addFooterView(relatedProblemsFooter);
			relatedProblemsList.setDivider(null);

			allCommentsView = (TextView) footerView.findViewById(R.id.tv_all_comments);
			allCommentsView.setOnClickListener(clickListener);

			commentList.addFooterView(footerView);
			commentList.setAdapter(commentAdapter);
		}
			break;
		}
		return statusView;
	}

	@Override
	protected RequestParams createRequest() {
		String sign = getClass().getSimpleName();
		// The id is appended to the sign, e.g. id "42" gives "ArchiveDetailFragment42", so each
		// article's request carries its own sign.
		sign = sign + archiveIdText;
		RequestParams params = new RequestParams("evredex.archives.getArcDetail", sign);
		params.putParam("aid", archiveIdText);
		return params;
	}

	private void initDisplayOptions() {

		if (displayOptions == null) {
			// Built only once. The default icon covers the stub, empty-URI and failure cases,
			// images are cached in memory and on disk, and they fade in over 20 ms.
			displayOptions = new DisplayImageOptions.Builder().showStubImage(getDefaultIconRes()).showImageForEmptyUri(getDefaultIconRes()).showImageOnFail(getDefaultIconRes()).cacheInMemory().cacheOnDisc()
					.displayer(new FadeInBitmapDisplayer(20)).build();
		}
	}

	public void loadImage(String url, ImageView image) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// If ImageLoader.getInstance returns null, nothing is loaded.
		if (imageLoader != null) {
			imageLoader.displayImage(url, image, displayOptions, imageLoadingListener);
		}
	}

	public void showProgressDialog() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
		// Each call makes a new dialog and replaces the reference, so dismissProgressDialog closes
		// only the latest one.
		loadingDialog = new LoadingDialog(getActivity(), 0, 0, view, R.style.waitdialog);
		loadingDialog.show();
	}

	final void dismissProgressDialog() {
		// Does nothing if no dialog was ever shown.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onContentReady(Map<String, Object> result) {
		// Comments come from "feeList"; a null list leaves the adapter's earlier items in place.
		List<Map<String, Object>> commentData = (List<Map<String, Object>>) result.get("feeList");
		if (commentData != null && !commentData.equals("")) {
			commentAdapter.setItems(commentData, "", false);
		}

		archiveInfo = (Map<String, Object>) result.get("arcInfo");
		// Values become text by string concatenation, so a missing key shows the word "null"
		// instead of throwing.
		titleView.setText(archiveInfo.get("title") + "");
		archiveUrl = archiveInfo.get("arc_url") + "";
		archiveTitle = archiveInfo.get("title") + "";
		writerView.setText(archiveInfo.get("writer") + "");
		pubdateView.setText(archiveInfo.get("pubdate") + "");
		collectionCountView.setText(archiveInfo.get("goodpost") + "");
		commentCountView.setText(archiveInfo.get("cnums") + "");
		String body = archiveInfo.get("body") + "";
		// The body string is rendered as UTF-8 HTML with a null base URL; the last argument is the
		// history URL.
		contentWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", "");
		// arcInfo must hold "keywords" and a numeric "id": toString on a missing key and parseInt
		// on a non-numeric id both throw.
		keywords = archiveInfo.get("keywords").toString();

		Map<String, Integer> likeState = collectionManager.getJokeCommentState(Integer.parseInt(archiveInfo.get("id") + ""));
		// A null state means no record for this article, so the plain icon shows and the like
		// control stays enabled. A recorded state disables the control: good 1 shows the liked
		// icon, and good 0 shows the plain one.
		if (likeState == null) {
			collectionIcon.setBackgroundResource(R.drawable.img_collection);
			addGoodLayout.setEnabled(true);
		} else {
			if (likeState.get("good") == 0) {
				collectionIcon.setBackgroundResource(R.drawable.img_collection);
			}
			if (likeState.get("good") == 1) {
				collectionIcon.setBackgroundResource(R.drawable.img_collection_zan);
			}
			addGoodLayout.setEnabled(false);
		}

		List<Map<String, Object>> relatedProducts = (List<Map<String, Object>>) result.get("prolist");
		galleryAdapter.setItems(relatedProducts, "", false);
		galleryAdapter.notifyDataSetChanged();
		// The indicator count follows the adapter after setItems, e.g. four products give four
		// dots.
		dotIndicator.setCount(galleryAdapter.getCount());

		relatedProblems = (List<Map<String, Object>>) result.get("queList");
		relatedProblemsAdapter.setItems(relatedProblems, "", false);
		// Each adapter is set after its items and before measuring, because adjustListViewHeight
		// reads rows through the list's adapter.
		relatedProblemsList.setAdapter(relatedProblemsAdapter);
		adjustListViewHeight(relatedProblemsList);
		relatedArticles = (List<Map<String, Object>>) result.get("arcList");
		relatedArticlesAdapter.setItems(relatedArticles, "", false);
		relatedArticlesList.setAdapter(relatedArticlesAdapter);
		adjustListViewHeight(relatedArticlesList);

	}

	/**
	 * Gives a nested list a fixed height equal to all its rows, so it shows every row inside the
	 * outer list's footer without scrolling on its own.
	 */
	private void adjustListViewHeight(ListView list) {
		ListAdapter listAdapter = list.getAdapter();
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// getView gets no recycled view, so each row is newly built just to be measured;
			// measure(0, 0) asks for its size with no limit on either axis.
			View listItem = listAdapter.getView(i, null, list);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// The wrapped adapter counts header and footer as rows. For example, a 40 px header, two
		// 100 px rows and a 50 px footer give 290 px; with the divider height at 0, the divider
		// term adds nothing.
		params.height = totalHeight + (list.getDividerHeight() * (list.getCount() - 1));
		list.setLayoutParams(params);
	}

	private static class ArchiveImageFadeListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every ArchiveDetailFragment. A URL fades in only the first
		 * time it completes in the process, and the list keeps every URL it has seen.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Null bitmaps are skipped, so a URL is recorded only once an image actually arrived.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}
}
