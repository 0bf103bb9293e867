/*
 * Shows one question's detail screen as a pull-up-to-load list of replies. The asker, the adopted
 * doctor answer, related articles, related questions and a product gallery sit in the list's
 * header and footer. createHeaderView and createFooterView inflate those views and keep their
 * child views in fields. buildRequest asks for the details of questionId. addItems then fills the
 * replies and rebinds every header and footer section from each response. Each resume reloads the
 * first page. The two lists nested in the footer are sized by hand to their full content height.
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.GoodsGalleryAdapter;
import com.evredex.drugshop.adapter.OrderResultArticleAdapter;
import com.evredex.drugshop.adapter.RelatedQuestionAdapter;
import com.evredex.drugshop.adapter.ReplyAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AskDetailFragment extends BaseListFragment implements XListView.OnLoadListener {

	private ImageView userHeaderImage;// 患者头像ImageView
	private TextView ageView;// 患者年龄TextView
	private TextView usernameView;// 患者昵称TextView
	private TextView treatmentHistoryView;// 病历TextView
	private TextView conditionDescriptionView;// 病情描述TextView
	String keyword = null;
	private TextView timeView;// 留言时间 TextView
	private TextView contentView;// 医师回答的问题
	private TextView doctorNameView;// 医生昵称TextView

	private MyGallery gallery;
	private Button askButton;
	private TextView commentNumberView;// 留言数量
	private TextView commentNumsView;
	private TextView collectionView;// 收藏数量
	PagerIndicator dotIndicator;
	private ReplyAdapter replyAdapter;
	private RelatedQuestionAdapter relatedQuestionsAdapter;
	/**
	 * Set only by newInstance and sent as the id parameter in buildRequest.
	 */
	private String questionId;// 问题ID
	private ListView relatedQuestionsList;// 相关问题ListView
	GoodsGalleryAdapter productAdapter;// 推荐商品 adapter

	// 相关文章
	private OrderResultArticleAdapter relatedArchivesAdapter;
	private ListView relatedArticlesList;// 相关文章List

	// 加载图片用到的数据
	private DisplayImageOptions imageOptions = null;
	/**
	 * One tracker per fragment, but its record of shown URIs is static, so it spans every
	 * instance.
	 */
	private ImageLoadingListener imageDisplayListener = new LoadedImageTracker();
	private RelativeLayout moreArticlesLayout;
	private RelativeLayout relatedProblemsLayout;
	private RelativeLayout relatedArticlesLayout;
	// 数据绑定
	private List<Map<String, Object>> archiveList = null;
	private List<Map<String, Object>> questionList = null;

	/**
	 * Stores questionId straight into the field rather than into the fragment arguments.
	 */
	public static Fragment newInstance(String questionId) {
		AskDetailFragment fragment = new AskDetailFragment();
		fragment.questionId = questionId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replyAdapter = new ReplyAdapter(getActivity());
		relatedArchivesAdapter = new OrderResultArticleAdapter(getActivity());
		relatedQuestionsAdapter = new RelatedQuestionAdapter(getActivity());
		// Replies load page by page with pull-up; pull-down refresh is off. listView is used right
		// after super.onCreate, so the base onCreate must have created it.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(replyAdapter);

	}

	/**
	 * Sets a ListView's height to the sum of its rows so every row shows while the list sits
	 * inside the outer list. Once header and footer views are added, getAdapter returns the
	 * wrapping adapter, so those views are measured too.
	 */
	private void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes an UNSPECIFIED spec for both sides, so each row reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		// Dividers sit between views, so there are count - 1 of them. A header of 40, two rows of
		// 60 and a footer of 30 with a divider of 2 give 190 + 2 * 3 = 196. Both callers cleared
		// the divider, which makes it 0 here.
		params.height = totalHeight + dividerHeight * (listView.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen re-requests the question and rebinds
		// all sections.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus loadStatus) {
		View statusView = null;
		// Picks the view for a load state; any other state gets null.
		switch (loadStatus) {
			case STATUS_NODATA:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
				break;
			case STATUS_NONETWORK:
				statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
				break;
			case STATUS_WAITANSWER:
				statusView = new LoadingView(getActivity());
				break;
			default:
				break;
		}
		return statusView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int addItems(boolean append, Map<String, Object> data) {
		// Expects keyword, reply and question in every response; these are read without the null
		// checks the related lists below get.
		keyword = data.get("keyword").toString();
		int count = 0;
		List<Map<String, Object>> items = (List<Map<String, Object>>) data.get("reply");
		// The returned count covers only replies; header and footer sections never add to it.
		count = items.size();
		replyAdapter.setItems(items, "", append);// 相关回复

		// 如果医生回答有数据的话
		Map<String, Object> doctorAnswerData = (Map<String, Object>) data.get("adopt_answer");// 医生回复的那个问题
		// The adopted answer is optional; without it the doctor fields keep the text they already
		// had.
		if (doctorAnswerData != null && !doctorAnswerData.equals("")) {
			doctorNameView.setText(doctorAnswerData.get("author") + "");
			contentView.setText(doctorAnswerData.get("content") + "");
			timeView.setText(doctorAnswerData.get("adopttime") + "");
		}

		// This map holds the asker's data: author, age, case history, face image
		// and description. The code assumes it is always present.
		Map<String, Object> questionDetail = (Map<String, Object>) data.get("question");// 病人的信息
		usernameView.setText(questionDetail.get("author") + "");
		ageView.setText(questionDetail.get("age") + "岁");
		// Case history is written only when non-empty, so a blank value leaves the earlier text in
		// place.
		if (questionDetail.get("case_history") != null && !questionDetail.get("case_history").toString().equals("")) {
			treatmentHistoryView.setText(questionDetail.get("case_history") + "");
		}
		// The face URL goes through loadImage, so the tracker's 500 ms fade runs only the first
		// time that URL loads.
		loadImage(questionDetail.get("user_face") + "", userHeaderImage);
		conditionDescriptionView.setText(questionDetail.get("description") + "");

		// 最下面的推荐产品
		List<Map<String, Object>> relatedProducts = (List<Map<String, Object>>) data.get("product_rel");
		// The gallery adapter clears its goods before adding these, so each page bound replaces them.
		productAdapter.setItems(relatedProducts, "", false);
		productAdapter.notifyDataSetChanged();
		// The dots follow the adapter count, which holds the goods of the last page bound.
		dotIndicator.setCount(productAdapter.getCount());

		// 最下面的相关文章
		archiveList = (List<Map<String, Object>>) data.get("arch_rel");
		// Related articles and related questions are optional; when one is missing, its list keeps
		// its last adapter and height. The adapter is set before setListViewHeight because the
		// height is measured from it.
		if (archiveList != null) {
			relatedArchivesAdapter.setItems(archiveList, "", false);
			relatedArticlesList.setAdapter(relatedArchivesAdapter);
			setListViewHeight(relatedArticlesList);
		}

		questionList = (List<Map<String, Object>>) data.get("question_rel");
		if (questionList != null) {
			relatedQuestionsAdapter.setItems(questionList, "", false);

			relatedQuestionsList.setAdapter(relatedQuestionsAdapter);
			setListViewHeight(relatedQuestionsList);
		}
		return count;
	}

	@Override
	protected View createHeaderView() {
		// The views inflated here are filled later by addItems, so the header must be created
		// before the first bind.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpdsask_for_details_header, null);
		doctorNameView = (TextView) header.findViewById(R.id.tv_doctor_name);// 医生回答的那个问题NAME
		commentNumsView = (TextView) header.findViewById(R.id.tv_comment_nums);
		contentView = (TextView) header.findViewById(R.id.tv_content);// 医生回答的那个问题的留言
		timeView = (TextView) header.findViewById(R.id.tv_time);// 医生回答时间

		// 底部
		commentNumberView = (TextView) header.findViewById(R.id.tv_comment_number);// 问题回复个数
		collectionView = (TextView) header.findViewById(R.id.tv_collection);// 问题收藏个数

		usernameView = (TextView) header.findViewById(R.id.tv_username);// 提问人NAME
		ageView = (TextView) header.findViewById(R.id.tv_age);// 提问人年龄

		treatmentHistoryView = (TextView) header.findViewById(R.id.tv_treatment_history_del);// 提问人的病历
		conditionDescriptionView = (TextView) header.findViewById(R.id.tv_condition_description_del);// 提问人的病情描述

		// 图片
		userHeaderImage = (ImageView) header.findViewById(R.id.img_user_header);

		return header;
	}

	/**
	 * 列表中底部的一些内容
	 */
	@Override
	protected View createFooterView() {

		// Everything assigned here is used by addItems, so the footer must exist before the first
		// bind.
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpdsask_for_details_footer, null);
		relatedArticlesList = (ListView) footer.findViewById(R.id.listview);// 相关文章
		relatedQuestionsList = (ListView) footer.findViewById(R.id.listview_related_problems);// 相关问题

		// 相关文章
		View relatedArticlesHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_header, null);
		View relatedArticlesFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_articles_foot, null);
		moreArticlesLayout = (RelativeLayout) relatedArticlesFooter.findViewById(R.id.rel_more_related_articles);
		// moreClickListener is a field initializer, so it is already set when the footer is built.
		moreArticlesLayout.setOnClickListener(moreClickListener);
		relatedArticlesList.addHeaderView(relatedArticlesHeader);
		relatedArticlesList.addFooterView(relatedArticlesFooter);
		// Clearing the divider also zeroes its height, so setListViewHeight adds nothing for
		// dividers.
		relatedArticlesList.setDivider(null);

		// 相关问题
		View relatedProblemsHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_header, null);
		View relatedProblemsFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_related_problems_foot, null);
		((RelativeLayout) relatedProblemsFooter.findViewById(R.id.rel_more_related_problems)).setOnClickListener(moreClickListener);
		relatedQuestionsList.addHeaderView(relatedProblemsHeader);
		relatedQuestionsList.addFooterView(relatedProblemsFooter);
		relatedQuestionsList.setDivider(null);

		// 跳转到我要提问页面
		askButton = (Button) footer.findViewById(R.id.btn_have_a_question);
		askButton.setOnClickListener(new InquiryClickListener(this));

		// 图片轮播
		dotIndicator = (PagerIndicator) footer.findViewById(R.id.xlistview_DotIndicator);
		// The product adapter is created with the footer, not in onCreate, so it exists only once
		// the footer is built.
		productAdapter = new GoodsGalleryAdapter(getActivity());
		dotIndicator.setMargin(AppUtils.dpToPx(getActivity(), 1.0F));
		dotIndicator.setBackground(R.drawable.detail_indicator_selector);
		gallery = (MyGallery) footer.findViewById(R.id.gallery);
		gallery.setAdapter(productAdapter);
		// With fling callbacks off, the selection listener hears only the item a fling stops on,
		// not each item it passes.
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(new DotSelectedListener(AskDetailFragment.this));// 已经选择的图片
		gallery.setOnItemClickListener(new GalleryClickListener(AskDetailFragment.this));// 图片点击

		return footer;
	}

	@Override
	protected RequestParams buildRequest() {
		String tag = getClass().getSimpleName();
		// Fetches the whole detail in one unpaged call keyed by questionId, with response caching
		// on.
		RequestParams params = new RequestParams("evredex.ask.askDetails", tag);
		params.setCacheEnabled(true);
		params.setPaged(false);
		params.putParam("id", questionId);
		return params;
	}

	// 加载图片用到的方法
	private void initImageOptions() {
		// Builds the options once and reuses them. The same default resource is used for all three
		// placeholder slots, with a 20 ms fade-in.
		if (imageOptions == null) {
			// 生成显示图片需要的配置
			imageOptions = new DisplayImageOptions.Builder().showStubImage(getDefaultImageRes()).showImageForEmptyUri(getDefaultImageRes()).showImageOnFail(getDefaultImageRes()).cacheInMemory().cacheOnDisc()
					.displayer(new FadeInBitmapDisplayer(20)).build();
		}
	}

	/**
	 * Shows imageUrl in imgView through the library singleton and reports to the shared tracker;
	 * when no loader is returned, nothing loads.
	 */
	public void loadImage(String imageUrl, ImageView imgView) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader != null) {
			loader.displayImage(imageUrl, imgView, imageOptions, imageDisplayListener);
		}
	}

	/**
	 * 默认图片资源
	 */
	protected int getDefaultImageRes() {
		return 0;
	}

	/**
	 * Fades an image in the first time its URI finishes loading. The list is static and
	 * synchronized, so every instance shares it across threads. No entry is ever removed, so each
	 * URI fades in at most once per process.
	 */
	private static class LoadedImageTracker extends SimpleImageLoadingListener {
		/**
		 * All loaded images links
		 */
		static final List<String> shownImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// A failed load gives a null bitmap and is not recorded, so a later successful load
			// still fades in.
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 相关问题和相关文章的"更多"点击事件
	 */
	private View.OnClickListener moreClickListener = new RelatedMoreClickListener(this);// 更多相关的按钮

	private ImageLoadingListener imageLoadingListener = new EmptyImageLoadingListener2(AskDetailFragment.this);

}// 类结束
