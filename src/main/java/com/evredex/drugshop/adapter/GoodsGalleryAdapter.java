/*
 * Shows a gallery of goods, each cell an image from "goods_thumb" and a name from "goods_name".
 * Images go through Universal Image Loader with options built once in the constructor: the
 * placeholder drawable while loading, for an empty URI and on failure, memory and disk caching,
 * and a short fade. A FadeInListener adds a longer 500 ms fade only the first time a given URI
 * completes loading, so a URI that loads again later is not faded a second time.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 商品图片画廊适配器
 */
public class GoodsGalleryAdapter extends BaseAdapter {
	/**
	 * Built once by initOptions and used by every loadImage call of this adapter.
	 */
	private DisplayImageOptions imageOptions = null;

	protected Context context = null;
	public LayoutInflater inflater = null;
	private ImageLoadingListener loadingListener = new FadeInListener();

	// 要设置的数据项
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	/**
	 * Called from the constructor through initOptions, so a subclass override runs before the
	 * subclass's own fields are set and must return a value that does not depend on them.
	 */
	protected int getPlaceholderRes(){
		return R.drawable.list_pic;
	};

	public GoodsGalleryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initOptions();
	}

	/**
	 * 初始化图片加载选项
	 */
	private void initOptions() {
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.showStubImage(getPlaceholderRes())
					.showImageForEmptyUri(getPlaceholderRes())
					.showImageOnFail(getPlaceholderRes())
					.cacheInMemory().cacheOnDisc()
					.displayer(new FadeInBitmapDisplayer(20)).build();
		}
	}

	/**
	 * 加载图片并显示在 ImageView 上
	 * 
	 * @param uri
	 *            图片地址
	 * @param imageView
	 *            显示加载图片的 ImageView
	 */
	public void loadImage(String uri, ImageView imageView) {
		final ImageLoader imageLoader = ImageLoader.getInstance();
		// Image loading is skipped silently when the loader is null.
		if (imageLoader != null) {
			imageLoader.displayImage(uri, imageView, imageOptions,
					loadingListener);
		}
	}

	/**
	 * Its URI record is static, so it is shared by all instances and lasts as long as the class;
	 * it is a synchronized list, and entries are only ever added here, one per distinct URI.
	 */
	private static class FadeInListener extends SimpleImageLoadingListener {

		// 记录哪些图片已经被加载过
		static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap leaves the view as the loader set it, with no extra fade.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// 判断图片当前是否第一次加载
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);// 图片加载完成后渐渐显示
					loadedUris.add(imageUri);// 记录图片已被加载
				}
			}
		}

	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns the live list; changes made through it show only after notifyDataSetChanged.
	 */
	public List<Map<String, Object>> getItems() {
		return items;
	}

	public Map<String, Object> getItemMap(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 清空后重新设置数据
	public void setItems(List<Map<String, Object>> items,
                         final String logmessage, final boolean reset) {
		// The argument must be non-null: the loop below throws on null after the current items
		// have already been cleared.
		this.items.clear();
		for (Map<String, Object> item : items) {
			this.items.add(item);
		}
		this.notifyDataSetChanged();
	}

	// UI对象
	public class GalleryHolder {
		ImageView imageView;
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items must be HashMap instances, or this cast throws ClassCastException.
		HashMap<String, Object> item = (HashMap<String, Object>) getItemMap(position);
		GalleryHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_goods_gallery_item, null);
			holder = new GalleryHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.goods_pic);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_goods_pic_name);
			convertView.setTag(holder);
		} else {
			holder = (GalleryHolder) convertView.getTag();
		}
		// The cast needs a String or null; a null URI shows the empty-URI placeholder from
		// imageOptions.
		loadImage((String) item.get("goods_thumb"), holder.imageView);
		holder.nameView.setText(item.get("goods_name") + "");
		return convertView;
	}
}
