/*
 * Shows the user's health record screen: a summary header with a product gallery and dot
 * indicator, the record details list, and lists of related questions and related articles below
 * it. createStatusView builds the content layout and keeps its views in fields. onContentReady
 * later fills those views from the "record", "product", "ask" and "arch" entries of the response,
 * so the content view must be created before data is delivered. The request uses the
 * evredex.member.myRecord method for the stored user_id, and loadData runs on every resume.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的健康档案
 */
public class MyHealthRecordFragment extends BaseStatusFragment {
	private ListView headerListView;
	private ListView problemsListView;
	private RelativeLayout moreProblemsLayout;
	private com.evredex.drugshop.adapter.RelatedQuestionAdapter askAdapter;
	private ListView articlesListView;
	private RelativeLayout moreArticlesLayout;
	private com.evredex.drugshop.adapter.OrderResultArticleAdapter archAdapter;
	private com.evredex.drugshop.adapter.PaperDetailsAdapter recordAdapter;
	private RelativeLayout modifyFileLayout;

	private TextView subHealthText;
	private TextView suggestText;
	private MyGallery gallery;
	PagerIndicator dotIndicator;
	com.evredex.drugshop.adapter.GoodsGalleryAdapter galleryAdapter;

	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout relativeLayout5;
	private RelativeLayout relativeLayout6;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView textView8;
	private TextView textView9;
	private TextView textView10;
	private TextView textView11;
	private TextView textView12;
	private TextView textView13;
	private TextView textView14;
	private TextView textView15;

	/**
	 * Default search keyword; onContentReady replaces it with the record status, and the "more" links
	 * pass it on.
	 */
	String keyword = "健康";

	private List<Map<String, Object>> askList = null;
	private List<Map<String, Object>> archList = null;
	/**
	 * Record map from the last response; RecordClickListener passes it to the editor screen.
	 */
	HashMap<String, Object> recordMap = null;

	public static Fragment newInstance() {
		return new MyHealthRecordFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapters are made here so the gallery can take galleryAdapter when the content view
		// is built.
		galleryAdapter = new com.evredex.drugshop.adapter.GoodsGalleryAdapter(
				getActivity());
		archAdapter = new com.evredex.drugshop.adapter.OrderResultArticleAdapter(
				getActivity());
		askAdapter = new com.evredex.drugshop.adapter.RelatedQuestionAdapter(
				getActivity());
		recordAdapter = new com.evredex.drugshop.adapter.PaperDetailsAdapter(
				getActivity());

	}

	@Override
	public void onResume() {
		super.onResume();
		// 刷新
		loadData();
	}

	@Override
	protected View createStatusView(LoadStatus status) {
		View statusView = null;
		switch (status) {
		case STATUS_NODATA:
			statusView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_myhealth_record_nodata, null);
			// On the no-data screen, tapping the icon opens the record editor in type 1 mode.
			statusView.findViewById(R.id.progressbar_loading_default_icon)
					.setOnClickListener(new ModifyRecordClickListener(this));
			break;
		case STATUS_NONETWORK:
			statusView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			statusView = new LoadingView(getActivity());
			break;
		case STATUS_CONTENTOK:

			statusView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_health_file, null);

			// The content is a single ListView. Its header holds the summary text and the gallery,
			// its footer holds the two related lists, and recordAdapter supplies the rows.
			headerListView = (ListView) statusView.findViewById(R.id.listview);
			View topView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_health_file_header, null);
			headerListView.setDivider(null);
			// The header is added before any adapter is set on this list; onContentReady sets the
			// adapter later.
			headerListView.addHeaderView(topView);

			// 筛查结果 的头部
			subHealthText = (TextView) topView.findViewById(R.id.tv_sub_health);
			// 筛查结果 的尾部
			suggestText = (TextView) topView.findViewById(R.id.tv_suggest);
			// 指示器
			dotIndicator = (PagerIndicator) topView
					.findViewById(R.id.xlistview_DotIndicator);
			dotIndicator.setBackground(R.drawable.detail_indicator_selector);
			dotIndicator.setMargin(AppUtils.dpToPx(getActivity(), 1.0F));
			// 图片gallery
			gallery = (MyGallery) topView.findViewById(R.id.gallery);
			gallery.setAdapter(galleryAdapter);
			gallery.setCallbackDuringFling(false);
			gallery.setOnItemSelectedListener(new GalleryItemSelectedListener3(
					this));
			gallery.setOnItemClickListener(new GalleryItemClickListener3(this));

			View footView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_health_file_footview, null);

			problemsListView = (ListView) footView
					.findViewById(R.id.listview_related_problems);
			View problemsHerderView = LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_hpds_related_problems_header, null);
			View problemsFootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_problems_foot, null);
			moreProblemsLayout = (RelativeLayout) problemsFootView
					.findViewById(R.id.rel_more_related_problems);
			moreProblemsLayout.setOnClickListener(clickListener);
			// Header and footer are added here, so the list count and the rows measured in
			// fixListViewHeight include them.
			problemsListView.addHeaderView(problemsHerderView);
			problemsListView.addFooterView(problemsFootView);
			problemsListView.setDivider(null);

			articlesListView = (ListView) footView
					.findViewById(R.id.listview_related_articles);
			View articlesHeader = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_articles_header, null);
			View articlesFoot = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_articles_foot, null);
			moreArticlesLayout = (RelativeLayout) articlesFoot
					.findViewById(R.id.rel_more_related_articles);
			moreArticlesLayout.setOnClickListener(clickListener);
			articlesListView.addHeaderView(articlesHeader);
			articlesListView.addFooterView(articlesFoot);
			articlesListView.setDivider(null);

			// The footer nests two ListViews inside this list, so onContentReady gives each a
			// fixed height covering all its rows with fixListViewHeight.
			headerListView.addFooterView(footView);

			modifyFileLayout = (RelativeLayout) topView
					.findViewById(R.id.rel_modify_the_file);
			modifyFileLayout.setOnClickListener(clickListener);

			break;
		}
		return statusView;
	}

	@Override
	protected void onContentReady(Map<String, Object> data) {
		// The adapter is set only now, after createStatusView added the header and footer.
		headerListView.setAdapter(recordAdapter);

		recordMap = (HashMap<String, Object>) data.get("record");

		// The status replaces the default keyword only when a summarize entry exists; a missing
		// status would become the text "null" through the concatenation.
		if (recordMap.get("summarize") != null) {
			keyword = recordMap.get("status") + "";
			subHealthText.setText(keyword);
		}
		if (recordMap.get("suggest") != null) {
			suggestText.setText(recordMap.get("suggest").toString());

		}

		List<Map<String, Object>> goodsList = (List<Map<String, Object>>) data
				.get("product");
		// Without a product list, the gallery and the dot count keep their earlier contents.
		if (goodsList == null || goodsList.equals("")) {

		} else {
			galleryAdapter.setItems(goodsList, "", false);
			galleryAdapter.notifyDataSetChanged();
			dotIndicator.setCount(galleryAdapter.getCount());
		}

		askList = (List<Map<String, Object>>) data.get("ask");
		askAdapter.setItems(askList, "", false);
		problemsListView.setAdapter(askAdapter);
		fixListViewHeight(problemsListView);

		archList = (List<Map<String, Object>>) data.get("arch");
		archAdapter.setItems(archList, "", false);
		articlesListView.setAdapter(archAdapter);
		fixListViewHeight(articlesListView);
	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers, so a
	 * list nested in another list shows all its rows at once. The adapter here wraps the header
	 * and footer views, so they are measured too, each with unspecified width and height.
	 */
	private void fixListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			// listAdapter.getCount()返回数据项的数目
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listViewItem.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Both nested lists set their divider to null, which makes getDividerHeight 0. For
		// example, a header, three rows and a footer of 100 px each give 500 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listView.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// listView.getCount()返回子项的数目
		listView.setLayoutParams(params);
	}

	/**
	 * Created as a field so it exists before createStatusView attaches it to the modify,
	 * more-problems and more-articles layouts.
	 */
	private View.OnClickListener clickListener = new RecordClickListener(this);

	@Override
	protected RequestParams createRequest() {
		// The user id is read from the saved user preferences.
		String userId = UserPrefs.getUserValue(getActivity(),
				"user_id");
		// The simple class name is used as the request tag.
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams(
				"evredex.member.myRecord", tag);
		params.putParam("user_id", userId);
		return params;
	}

}
