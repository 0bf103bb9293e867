/*
 * Abstract base for list adapters over map items that also display images from URLs through
 * Universal Image Loader. Subclasses supply the row view and a placeholder drawable. The
 * constructor builds the display options once from that placeholder, and displayImage passes them
 * with a shared listener that fades each URL in only the first time it loads.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base adapter for lists of map items; provides loading images from url.
 */
public abstract class ImageLoadingAdapter extends BaseAdapter {
	private DisplayImageOptions displayOptions = null;
	protected Context context = null;
	public LayoutInflater inflater = null;
	private ImageLoadingListener loadingListener  = new FadeInListener();
	private List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();

	protected ImageLoadingAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// getPlaceholderRes is called here, during the base constructor, so an override must not
		// depend on subclass fields, which are not yet set.
		initDisplayOptions();
	}

	private void initDisplayOptions() {
		if (displayOptions == null) {
			// Images are cached on disk only, decoded as RGB_565 and scaled exactly to the view;
			// the placeholder covers the loading, empty-URI and failure cases.
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(getPlaceholderRes())
					.showImageForEmptyUri(getPlaceholderRes())
					.showImageOnFail(getPlaceholderRes())
					.resetViewBeforeLoading(false)
					.cacheOnDisk(true)
					.cacheInMemory(false)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(100))
					.build();
		}
	}

	public void displayImage(String url, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader != null) {
			imageLoader.displayImage(url, imageView, displayOptions, loadingListener);
		}
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	protected abstract int getPlaceholderRes();

	public List<Map<String, Object> >getItems(){
		return items;
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	public Map<String,Object> getItemData(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Fades an image in the first time its url is displayed. */
	private static class FadeInListener extends SimpleImageLoadingListener {
		/**
		 * Static, so the set of already faded URLs is shared by every adapter in the process, and
		 * here it is only ever added to.
		 */
		static final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;

				boolean firstDisplay = !loadedImageUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedImageUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * With page true the new maps are appended without notifying the view; with page false the
	 * list is replaced and notifyDataSetChanged is called.
	 */
	public void setItems(List<Map<String, Object> >list, String ids, boolean page){
		if(page){
			for ( Map<String, Object> map : list ) {
				items.add(map);
			}
		} else {
			items.clear();
			for ( Map<String, Object> map : list ) {
				items.add(map);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A position at or past the end is ignored, and the view is not notified here.
	 */
	public void removeItem(int position){
		if(items != null && items.size() > position) items.remove(position);
	}
}
