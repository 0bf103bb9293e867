/*
 * Shows the result of an order submission or payment. onCreate calls initViews, which finds the
 * widgets and creates the adapters, and then fillData, which reads the "data" map and the
 * "pay_status" string from the launching intent and writes into those widgets, so the two must run
 * in that order. fillData fills the order number and time, the status texts, a gallery of related
 * products with its dot indicator, and a list of related questions. checkAlipayStatus sends the
 * member alipay request with an OrderResultAlipayCallback and shows a loading dialog, which
 * dismissProgressDialog closes.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.adapter.GoodsGalleryAdapter;
import com.evredex.drugshop.adapter.RelatedQuestionAdapter;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

import java.util.List;
import java.util.Map;

public class HPDSOrderSubmitResultActivity extends BaseActivity {
	private String orderDetailId;

	private RelativeLayout moreRelatedLayout;

	private ListView questionList;

	private RelatedQuestionAdapter questionAdapter;

	private TextView orderSnText;

	private TextView tipOneText;

	private TextView tipTwoText;

	private TextView orderTimeText;

	private Button detailsButton;

	private Button goToButton;

	private ImageView statusImage;

	// 数据
	private List<Map<String, Object>> questionData = null;

	/**
	 * Whole map from the intent extra "data"; fillData reads its "relate" and "order_msg" entries.
	 */
	private Map<String, Object> orderData = null;

	/**
	 * Holds "keyword", "product" (gallery items) and "question" (list rows).
	 */
	private Map<String, Object> relateData = null;

	private List<Map<String, Object>> productData = null;

	// 商品轮播图片
	private MyGallery productGallery;

	PagerIndicator pagerIndicator;

	GoodsGalleryAdapter productGalleryAdapter;

	// 订单信息
	Map<String, Object> orderMsg = null;

	String keyword = null;

	private LoadingDialog progressDialog;

	/**
	 * "0" means submitted, "1" paid and "2" payment failed; any other value leaves the texts and
	 * image the layout defines.
	 */
	String payStatus = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpds_order_submitresult_success);
		questionAdapter = new RelatedQuestionAdapter(this);
		initViews();
		fillData();
	}

	private void initViews() {
		findViewById(R.id.rel_back).setOnClickListener(clickListener);
		questionList = (ListView) this.findViewById(R.id.listview_question);
		// Header and footer are inflated without a parent; the footer carries the "more related
		// problems" row, which shares the activity click listener.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_hpds_related_problems_header, null);
		View footView = LayoutInflater.from(this).inflate(
				R.layout.layout_hpds_related_problems_foot, null);
		moreRelatedLayout = (RelativeLayout) footView
				.findViewById(R.id.rel_more_related_problems);
		moreRelatedLayout.setOnClickListener(clickListener);
		// Header and footer are added here, before fillData calls setAdapter, because older
		// ListView versions reject addHeaderView once an adapter is set.
		questionList.addHeaderView(headerView);
		questionList.addFooterView(footView);
		questionList.setDivider(null);
		orderSnText = (TextView) findViewById(R.id.tv_submit_ok_order_sn);
		tipOneText = (TextView) findViewById(R.id.tv_submit_ok_tip_one);
		tipTwoText = (TextView) findViewById(R.id.tv_submit_ok_tip_two);
		orderTimeText = (TextView) findViewById(R.id.tv_submit_ok_order_time);
		detailsButton = (Button) findViewById(R.id.btn_order_details);
		goToButton = (Button) findViewById(R.id.btn_then_go_to);
		detailsButton.setOnClickListener(clickListener);
		goToButton.setOnClickListener(clickListener);
		// 轮播
		pagerIndicator = (PagerIndicator) findViewById(R.id.xlistview_DotIndicator);
		pagerIndicator.setBackground(R.drawable.detail_indicator_selector);
		pagerIndicator.setMargin(AppUtils.dpToPx(this, 1.0F));
		// 数据
		productGallery = (MyGallery) findViewById(R.id.gallery);
		productGalleryAdapter = new GoodsGalleryAdapter(this);
		productGallery.setAdapter(productGalleryAdapter);
		// Selection callbacks wait until a fling settles, so the page listener reacts once per
		// page rather than on every item passed.
		productGallery.setCallbackDuringFling(false);
		productGallery
				.setOnItemSelectedListener(new GalleryPageSelectedListener(this));
		productGallery
				.setOnItemClickListener(new GalleryItemClickListener(this));
		statusImage = (ImageView) findViewById(R.id.img_ok);
	}

	private void fillData() {
		// 订单交易状态
		payStatus = this.getIntent().getStringExtra("pay_status");

		// Precondition: the intent must carry "data" with "relate" (holding "keyword") and
		// "order_msg" (holding "order_sn" and "time"); a missing key ends in a
		// NullPointerException from toString.
		orderData = (Map<String, Object>) this.getIntent().getExtras()
				.getSerializable("data");
		relateData = (Map<String, Object>) orderData.get("relate");
		keyword = relateData.get("keyword").toString();
		productData = (List<Map<String, Object>>) relateData.get("product");
		productGalleryAdapter.setItems(productData, "", false);
		productGalleryAdapter.notifyDataSetChanged();
		// The indicator shows one dot per product, so it is sized after the adapter has received
		// its items.
		pagerIndicator.setCount(productGalleryAdapter.getCount());

		questionData = (List<Map<String, Object>>) relateData.get("question");
		questionAdapter.setItems(questionData, "", false);
		questionList.setAdapter(questionAdapter);
		// Runs after setAdapter because setListViewHeight reads the adapter back from the list.
		setListViewHeight(questionList);
		orderMsg = (Map<String, Object>) orderData.get("order_msg");
		orderSnText.setText("订单号：" + orderMsg.get("order_sn").toString());
		orderTimeText.setText("下单时间：" + orderMsg.get("time").toString());

		// Precondition: pay_status must be present, since equals is called on it directly.
		if (payStatus.equals("0")) {
			tipOneText.setText("订单提交成功！");
			tipTwoText.setText("您的订单已提交成功，请耐心等候收货。");
			goToButton.setText("再去逛逛");
		} else if (payStatus.equals("1")) {
			tipOneText.setText("订单支付成功！");
			tipTwoText.setText("您的订单已支付成功，请耐心等候收货。");
			goToButton.setText("再去逛逛");
		} else if (payStatus.equals("2")) {
			tipOneText.setText("订单支付失败！");
			tipTwoText.setText("对不起，您的订单支付失败。");
			goToButton.setText("再次支付");
			// Only the failure case swaps the status image; the other cases keep the layout's
			// image.
			statusImage.setBackgroundResource(R.drawable.failure_icon);
		}
	}

	/**
	 * Makes the list tall enough to show every row at once: each adapter row is measured with
	 * unspecified size, the heights are summed, and dividers between rows are added. With a header
	 * and footer the adapter also counts them; for example 3 questions plus header and footer,
	 * each 100 px, with the divider removed in initViews (height 0), gives 500 px.
	 */
	private void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = (totalHeight + (listView.getDividerHeight() * (listView
				.getCount() - 1)));
		listView.setLayoutParams(params);
	}

	/**
	 * Field initializers run when the instance is constructed, before onCreate, so this listener
	 * already exists when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new OrderResultClickListener(this);

	Handler handler = new OrderResultPayHandler(this);

	/**
	 * 查询支付宝支付信息
	 */
	final void checkAlipayStatus() {
		// The tag is the activity's simple class name, "HPDSOrderSubmitResultActivity".
		String requestTag = this.getClass().getSimpleName();
		RequestParams requestParams = new RequestParams(
				"evredex.member.alipay", requestTag);
		ApiRequest apiRequest = new ApiRequest(this, requestParams);
		ResponseHandler apiHandle = new ResponseHandler(this, apiRequest,
				new OrderResultAlipayCallback(this));
		apiHandle.execute();
		showProgressDialog();
	}

	public void showProgressDialog() {
		View outerView = getLayoutInflater().inflate(
				R.layout.layout_progress_dialog, null);
		// Each call builds a new dialog and replaces the field, so dismissProgressDialog only
		// closes the most recently shown one.
		progressDialog = new LoadingDialog(this, 0, 0, outerView,
				R.style.waitdialog);
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		// The null check covers the case where no dialog has been shown yet.
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
