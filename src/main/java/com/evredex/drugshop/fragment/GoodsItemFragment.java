/*
 * Shows one goods thumbnail as a page, sized from the screen width. newInstance stores the
 * caller's map, onCreate prepares the image options, onCreateView builds and sizes the view once,
 * and onActivityCreated loads the "goods_thumb" URL into it. A per-fragment listener fades each
 * URL in the first time it loads and calls a finish hook on success and on cancel.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GoodsItemFragment extends Fragment {

	private final int loadTimeout = 1000;
	private View rootView = null;
	private ImageView goodsImageView;
	private DisplayImageOptions displayOptions = null;
	/**
	 * Holds the caller's map by reference, as passed, and only in this field, not in the fragment
	 * arguments.
	 */
	private HashMap<String, Object> data = null;
	private ImageLoadingListener loadingListener = new GoodsImageFadeListener();

	public static Fragment newInstance(HashMap<String, Object> dataRef) {
		GoodsItemFragment fragment = new GoodsItemFragment();
		fragment.data = dataRef;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDisplayOptions();
	}

	private void initDisplayOptions() {
		if (displayOptions == null) {
			// Built once. The default goods icon covers the stub, empty-URI and failure cases, and
			// images are cached in memory and on disk.
			displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_goods_icon_def).showImageForEmptyUri(R.drawable.ic_goods_icon_def).showImageOnFail(R.drawable.ic_goods_icon_def)
					.cacheInMemory().cacheOnDisc().displayer(new FadeInBitmapDisplayer(20)).build();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and then reused, so the sizing below runs only on the first call.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seckill_item, null);
			goodsImageView = (ImageView) rootView.findViewById(R.id.goods_icon);
			
			// 是图片宽度和高度保持 100:80 的比例值
			float percentage = 0.625f;
			DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
			// For a 1080 px wide screen, the width is 1080 × 0.625 = 675 px and the height is 675
			// × 0.8 = 540 px; the int casts drop any fraction.
			int imageWidth = (int) (dm.widthPixels * percentage);
			int imageHeight = (int) (imageWidth * 0.80f);
			
			ViewGroup.LayoutParams vlp = goodsImageView.getLayoutParams();
			// The cast requires goods_icon's parent in the layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vlp;
			params.width = imageWidth;
			params.height = imageHeight;
			goodsImageView.setLayoutParams(params);
		}

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader != null) {
			// Runs after onCreateView, so goodsImageView is already set; a missing "goods_thumb"
			// becomes the string "null" as the URL.
			imageLoader.displayImage("" + data.get("goods_thumb"), goodsImageView, displayOptions, loadingListener);
		}
	}

	private void release() {

	}

	/**
	 * 当图片加载完成或取消触发事件
	 */
	private void onImageLoadFinished() {

	}

	private class GoodsImageFadeListener extends SimpleImageLoadingListener {

		/**
		 * Belongs to one listener, and so to one fragment: a URL fades in only the first time it
		 * completes in this fragment.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}

				// Reached only for a non-null bitmap; failures fall to the base listener, which
				// this class does not override.
				onImageLoadFinished();
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

			// Cancellation also counts as finished.
			onImageLoadFinished();
		}
	}
}
