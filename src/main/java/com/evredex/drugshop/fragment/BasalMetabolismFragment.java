/*
 * Computes a basal metabolism figure from height and weight. It then labels the figure normal,
 * high or low against bounds chosen by gender and age band, and shows it with a list of related
 * articles and a gallery of related products. newInstance stores the four inputs as strings in
 * both the fields and the arguments Bundle, and onCreate reads them back from the Bundle.
 * createStatusView builds a view for each load state, and only the content state computes the
 * figure and binds the list, gallery, indicator and text views. onContentReady fills the two
 * adapters from the map it receives, so it relies on the content view having been built first.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.PagerIndicator;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BasalMetabolismFragment extends BaseStatusFragment {

	/**
	 * Set only when the content view is built; each rebuild of that view reassigns them, so they
	 * refer to the most recently built content layout.
	 */
	private TextView basalMetabolismView;
	private TextView suggestionView;
	private TextView conditionView;

	private Button slimmingButton ;
	private RelativeLayout moreArticlesLayout;
	private ListView listView;
	/**
	 * Raw inputs kept as strings; gender is compared to "1" to pick the first bound table, and any
	 * other non-null value picks the second.
	 */
	private String gender;
	private String heightText;
	private String weightText;
	private String ageText;
	/**
	 * Whole-number age parsed from ageText in createStatusView; it selects the age band.
	 */
	private int age;
	/**
	 * Both stay 0 until the content view is first built and are recomputed from the current inputs
	 * on every rebuild.
	 */
	private double basalMetabolism = 0;
	private double metabolicFactor = 0;

	/**
	 * Package-private; read by the gallery's selection listener to move the dot and by
	 * onContentReady to set the dot count.
	 */
	PagerIndicator indicator;
	private MyGallery gallery;
	private GoodsGalleryAdapter productAdapter;
	private OrderResultArticleAdapter articleAdapter;

	private DisplayImageOptions displayOptions = null;
	/**
	 * Shares one static record of URIs with every other instance of its class, so a fade plays
	 * once per URI across all such fragments.
	 */
	private ImageLoadingListener fadeInListener = new FadeInImageListener();
	/**
	 * Filled from the response map in onContentReady and handed to articleAdapter; null before
	 * then.
	 */
	private List<Map<String, Object>> relatedArticles = null;
	
	/**
	 * One listener serves both the slimming button and the more-articles footer, and it tells them
	 * apart by view id.
	 */
	private View.OnClickListener clickListener = new MetabolismClickListener(this);
	private ImageLoadingListener noOpListener = new NoOpImageListener(this);
	
	/**
	 * Inputs are stored in fields and in an arguments Bundle, so they are restored if
	 * the system recreates the fragment. Height, weight and age must be numeric strings, or
	 * createStatusView throws.
	 */
	public static Fragment newInstance(String sex, String height,
			String weight, String age) {
		// These fields are set directly for this instance, while the Bundle copy below is what
		// survives recreation and what onCreate reads.
		BasalMetabolismFragment fragment = new BasalMetabolismFragment();
		fragment.ageText = age;
		fragment.weightText = weight;
		fragment.heightText = height;
		fragment.gender = sex;
		Bundle args = new Bundle();
		args.putString("sex", sex);
		args.putString("height", height);
		args.putString("weight", weight);
		args.putString("age", age);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Bundle values overwrite the fields, so a recreated fragment, whose fields start
		// null, recovers the same inputs; without arguments the fields keep whatever newInstance
		// set.
		Bundle args = getArguments();
		if (args != null) {
			gender = args.getString("sex");
			heightText = args.getString("height");
			weightText = args.getString("weight");
			ageText = args.getString("age");
		}
		// Created once per fragment instance and reused by every content view that
		// createStatusView builds, so they must exist before the gallery is bound to
		// productAdapter.
		productAdapter = new GoodsGalleryAdapter(getActivity());
		articleAdapter = new OrderResultArticleAdapter(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// loadData is called on every resume, not only the first, so it runs again each time the
		// fragment returns to the foreground.
		loadData();
	}

	/** Fades an image in the first time its URI is displayed. */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so one list is shared by every listener instance; the synchronized wrapper
		 * guards concurrent adds and contains checks, and contains is a linear scan over all
		 * recorded URIs.
		 */
		static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
			// A null bitmap is skipped, so nothing is animated or recorded for that URI.
			if (loadedImage != null) {
				// The view is cast to ImageView, so this listener only suits loads that target an
				// ImageView; any other view throws ClassCastException.
				ImageView imageView = (ImageView) view;
				// Example: the first completion of URI A fades it in over 500 ms and records A;
				// any later completion of A, in any view, shows it without a fade.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * Starts loading uri into imageView with the display options and the fade-once listener;
	 * nothing happens if ImageLoader.getInstance returns null.
	 */
	public void loadImage(String uri, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader
				.getInstance();
		if (imageLoader != null) {
			imageLoader.displayImage(uri, imageView, displayOptions, fadeInListener);
		}
	}

	protected int getPlaceholderResId() {
		return R.drawable.calssfiy_icon;
	}

	/**
	 * Builds a fresh view for each load state. Only STATUS_CONTENTOK wires the fields used later
	 * by onContentReady and the click listener.
	 */
	@Override
	protected View createStatusView(LoadStatus status) {
		// Stays null for any status not listed, which the default branch returns unchanged.
		View view = null;
		switch (status) {
		case STATUS_WAITANSWER:
			view = new LoadingView(getActivity());
			break;
		case STATUS_NONETWORK:
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_NODATA:
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nodata, null);
			break;
		case STATUS_CONTENTOK:
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_basel_metabolism_results, null);
			// The list, text views, button, indicator and gallery are looked up in this freshly
			// inflated layout, so each rebuild rebinds them.
			listView = (ListView) view.findViewById(R.id.listview);
			View headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_articles_header, null);
			View fotterView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpds_related_articles_foot, null);
			// The more-articles row lives inside the footer, so it is only reachable because the
			// footer is added to the list below.
			moreArticlesLayout = (RelativeLayout) fotterView
					.findViewById(R.id.rel_more_related_articles);
			moreArticlesLayout.setOnClickListener(clickListener);
			// Headers and footers are added before setAdapter is called in onContentReady, which older
			// ListView versions require.
			listView.addHeaderView(headerView);
			listView.addFooterView(fotterView);
			// With no divider drawable the divider height is 0, so the divider term in
			// fitListViewHeight adds nothing.
			listView.setDivider(null);
			basalMetabolismView = (TextView) view.findViewById(R.id.tv_bmi);
			suggestionView = (TextView) view
					.findViewById(R.id.tv_suggestions_value);
			conditionView = (TextView) view.findViewById(R.id.tv_condition_value);
			slimmingButton = (Button) view.findViewById(R.id.btn_go_to_slimming);
			slimmingButton.setOnClickListener(clickListener);
			indicator = (PagerIndicator) view
					.findViewById(R.id.xlistview_DotIndicator);
			indicator.setBackground(R.drawable.detail_indicator_selector);
			indicator.setMargin(AppUtils.dpToPx(getActivity(), 1f));
			gallery = (MyGallery) view.findViewById(R.id.gallery);
			gallery.setAdapter(productAdapter);
			gallery.setCallbackDuringFling(false);
			// Keeps the dot indicator in step with the gallery selection.
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 is the selected adapter position, used directly as the dot index, so
					// dot n marks product n.
					indicator.setCurrentDot(arg2);
				}

			});
			// Two fixed decimals; for example, 96.93998 is shown as "96.94".
			DecimalFormat df = new DecimalFormat("0.00");

			// Both must parse as doubles; a non-numeric string throws NumberFormatException here
			// and no view is returned.
			double weight = Double.parseDouble(weightText);
			double height = Double.parseDouble(heightText);
			Double.parseDouble(ageText);
			// Example: height 170 and weight 60 give 0.0128*170 + 0.0061*60 - 0.1529 = 2.176 +
			// 0.366 - 0.1529 = 2.3891.
			metabolicFactor = 0.0128 * height + 0.0061 * weight - 0.1529;
			// Continuing the example, 231.6 / 2.3891 is about 96.94; a factor of exactly 0 yields
			// Infinity and a negative factor a negative result, since double division does not
			// throw.
			basalMetabolism = 231.60000000000002 / metabolicFactor;
			
			// Only the displayed text is rounded; the band checks below compare the unrounded
			// value.
			basalMetabolismView.setText(df.format(basalMetabolism));
			
			// Integer.valueOf needs a whole-number string, so an age such as "25.5" throws
			// NumberFormatException here.
			age = Integer.valueOf(ageText);
			// gender must be non-null, or equals throws NullPointerException; "1" uses the first
			// bound table and every other value the second.
			if (gender.equals("1")){
				// Seven age bands follow: 11-15, 16-17, 18-19, 20-30, 31-40, 41-50, and 51 and
				// over, each with its own lower and upper bound. Within a band, a value strictly
				// between the bounds gets the normal label and the normal_metabolism string, a
				// value above the upper bound gets the high label and the_high_metabolic_rate, and
				// anything else gets the low label and the_low_metabolic_rate.
				if(this.age >=11 && this.age <=15){
					if(basalMetabolism >176.0 && basalMetabolism < 215.0){
						conditionView
							.setText("正常代谢");
						// The suggestion comes from string resources and is trimmed of surrounding
						// whitespace before display.
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >215.0){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=16 && this.age <=17){
					if(basalMetabolism >174.1 && basalMetabolism < 212.7){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >212.7){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=18 && this.age <=19){
					if(basalMetabolism >149.6 && basalMetabolism < 182.8){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >182.8){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=20 && this.age <=30){
					// Example: gender "1" at age 25 lands here, and 96.94 is neither above 142.1
					// nor above 173.6, so it takes the low branch.
					if(basalMetabolism >142.1 && basalMetabolism < 173.6){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >173.6){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=31 && this.age <=40){
					if(basalMetabolism >142.9 && basalMetabolism < 174.5){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >174.5){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=41 && this.age <=50){
					if(basalMetabolism >138.7 && basalMetabolism < 169.5){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >169.5){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=51){
					if(basalMetabolism >134.2 && basalMetabolism < 164.0){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >164.0){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
			}else{
				// Same seven bands as the first table with different bounds; for example, in the
				// 41-50 band below, 150.0 lies between 128.2 and 156.6 and gets the normal label.
				if(this.age >=11 && this.age <=15){
					if(basalMetabolism >155.3 && basalMetabolism < 189.7){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >189.7){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=16 && this.age <=17){
					if(basalMetabolism >163.6 && basalMetabolism < 199.8){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >199.8){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=18 && this.age <=19){
					if(basalMetabolism >138.7 && basalMetabolism < 169.5){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >169.5){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=20 && this.age <=30){
					if(basalMetabolism >131.9 && basalMetabolism < 161.1){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >161.1){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=31 && this.age <=40){
					if(basalMetabolism >131.8 && basalMetabolism < 161.0){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >161.0){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=41 && this.age <=50){
					if(basalMetabolism >128.2 && basalMetabolism < 156.6){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >156.6){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
				else if(this.age >=51){
					if(basalMetabolism >124.8 && basalMetabolism < 152.4){
						conditionView
							.setText("正常代谢");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.normal_metabolism).toString().trim());
					} else if(basalMetabolism >152.4){
						conditionView
							.setText("代谢率偏高");
						suggestionView
							.setText(getActivity().getResources().getString(R.string.the_high_metabolic_rate).toString().trim());
					}else{
						conditionView
							.setText("代谢率偏低");
						suggestionView
						.setText(getActivity().getResources().getString(R.string.the_low_metabolic_rate).toString().trim());
					}
				}
			}
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Sets the list's height to the summed natural heights of all its rows plus dividers, so every
	 * row fits within the list's own bounds.
	 */
	private void fitListViewHeight(ListView listView) {
		// With a header and footer added, getAdapter returns the wrapping adapter, so its count
		// and views include the header and footer as well as the articles.
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs for both dimensions, so each row reports its
			// natural size rather than one constrained by the list's width.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: a header of 40, three articles of 100 each and a footer of 50 total 390; with a
		// divider height of 2 the result is 390 + 2 * (5 - 1) = 398.
		params.height = totalHeight
				+ listView.getDividerHeight() * (listView.getCount() - 1);
		// Setting the layout params again requests a new layout with the fixed height.
		listView.setLayoutParams(params);
	}

	@Override
	protected void onContentReady(Map<String, Object> data) {
		// Unchecked cast; a value under relate_arch that is not a List fails with
		// ClassCastException here, before anything is shown.
		relatedArticles = (List<Map<String, Object>>) data.get("relate_arch");
		articleAdapter.setItems(relatedArticles, "", false);
		// The adapter is attached before the height is fitted, because fitListViewHeight reads
		// rows from the list's adapter; listView must already exist, so the content view has to be
		// built first.
		listView.setAdapter(articleAdapter);
		fitListViewHeight(listView);

		List<Map<String, Object>> products = (List<Map<String, Object>>) data
				.get("relate_products");
		// productAdapter is already attached to the gallery, so only a change notification is
		// needed for it to redraw.
		productAdapter.setItems(products, "", false);
		productAdapter.notifyDataSetChanged();
		// The dot count equals the product count, matching the positions the gallery's selection
		// listener reports.
		indicator.setCount(productAdapter.getCount());
	}

	@Override
	protected RequestParams createRequest() {
		// The request id is the simple class name.
		String reqid = getClass().getSimpleName();
		// The first argument names the remote method, and the second is the request id set above.
		RequestParams req = new RequestParams("evredex.product.relateArchProduct", reqid);
		// MetabolismClickListener passes the same keyword to the related-articles list screen, so
		// both use the same search term.
		req.putParam("keyword", "代谢");
		return req;
	}

	private void initDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(getPlaceholderResId()).showImageForEmptyUri(getPlaceholderResId())
					.showImageOnFail(getPlaceholderResId()).cacheInMemory().cacheOnDisc()
					.displayer(new FadeInBitmapDisplayer(20)).build();
		}
	}

}
