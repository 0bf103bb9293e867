/*
 * Shows one image at full screen width in a fixed-ratio box, loaded with Universal Image Loader.
 * newInstance sets the URL both on the instance and in the arguments. onCreate takes it from the
 * arguments when they exist and builds the display options once. onCreateView inflates and sizes
 * the layout only on its first call and returns the same root after that. onDestroyView detaches
 * that root from its parent so it can be added again, and onActivityCreated starts the load. A
 * private listener fades the image in the first time each URL finishes loading.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import java.util.LinkedList;
import java.util.List;

public class TrendImageFragment extends Fragment {

	private final int sizeLimit=1000;
	/**
	 * Set by newInstance and again from the arguments in onCreate; the arguments copy is the one a
	 * recreated fragment keeps.
	 */
	private String imageUrl = null;
	private ImageView imageView;
	private ImageView secondaryImageView;
	/**
	 * Kept when the view is destroyed, so onCreateView can return the same view tree instead of
	 * inflating again.
	 */
	private View rootView=null;

	private	DisplayImageOptions displayOptions=null;

	public static Fragment newInstance(String image_url){
		TrendImageFragment fragment = new TrendImageFragment();
		fragment.imageUrl = image_url;
		Bundle args = new Bundle();
		args.putString("image_url", image_url);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			imageUrl = getArguments().getString("image_url");
		}
		initDisplayOptions();
	}
   //初始化属性
	private void initDisplayOptions(){
		// Built only while the field is null, so once per fragment.
		if (displayOptions == null) {
            // The default goods icon stands in while loading, for an empty URL and on failure.
            // Images are cached in memory and on disc and faded in over 20 ms.
            displayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.ic_goods_icon_def)
                    .showImageForEmptyUri(R.drawable.ic_goods_icon_def)
                    .showImageOnFail(R.drawable.ic_goods_icon_def)
                    .cacheInMemory().cacheOnDisc().displayer(new FadeInBitmapDisplayer(20))
                    .build();
        }
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		
        // The kept root must leave its old parent, because a view that already has a parent cannot
        // be added to a new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
        	parent.removeView(rootView);
        }
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only the first call inflates; later calls reuse rootView, so the size below is worked
		// out once.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.layout_xprogress_trend, null);
			imageView = (ImageView)rootView.findViewById(R.id.ximage_content);
			int width=getActivity().getResources().getDisplayMetrics().widthPixels;
			// The image must sit in a RelativeLayout, because its layout params are cast to that
			// type.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			lp.width=width;
			// Height is 0.575 of the width, so a 1080 px screen gives 621 px.
			lp.height=(int)(width*(0.575f));
			imageView.setLayoutParams(lp);
			
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// Loading starts here, after onCreateView has set imageView. A null loader skips the load.
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(imageLoader!=null){
			imageLoader.displayImage(imageUrl, imageView, displayOptions, loadingListener);
		}
	}


      //添加imageloadListener
	private ImageLoadingListener loadingListener = new ImageLoadListener();
	private class ImageLoadListener extends SimpleImageLoadingListener {

		/**
		 * A synchronized list of URLs that have already faded in; each URL is added once.
		 */
		final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(loadedImage!=null){
				ImageView imageView = (ImageView) view;
				// The first completed load of a URL runs a 500 ms fade and records the URL. A
				// later completion for the same URL, for example after the view is shown again,
				// appears without the fade.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if(firstDisplay){
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
				
				// Reached only for a non-null bitmap; a cancelled load also reaches onLoadDone.
				onLoadDone();
			}
			
			
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			onLoadDone();
		}
	}
	
	
	private void onLoadStart(){
		
	}
	private void onLoadDone(){
		
	}
}
