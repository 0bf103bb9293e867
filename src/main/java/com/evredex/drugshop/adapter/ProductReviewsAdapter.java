/*
 * Shows each goods line of an order as a review form with a picture, name, size, vendor, rating
 * bar, text box and submit button. Rating changes go through RatingChangeListener into the single
 * shared rating field. A submit tap goes to SubmitReviewClickListener, which reads the row's text
 * and bar, stores the request objects in this adapter's fields and sends them. Images load through
 * the ImageLoader singleton with a listener that fades in only the first display of each URL,
 * across all instances.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProductReviewsAdapter extends BaseAdapter{
	
	public static class ReviewViewHolder{
		//评论发表按钮
		Button submitButton;
		ImageView picture;
		TextView goodsName;
		TextView goodsSize;
		TextView manufacturer;
		RatingBar ratingBar;
		EditText content;
	}
	private LayoutInflater inflater;
	Context context;
	/**
	 * The list is owned by the caller. Each map supplies goods_name, product_size, vendor and
	 * goods_thumb for display and goods_id for submission.
	 */
	List<Map<String, Object>> reviews;
	
	private DisplayImageOptions displayOptions = null;
    private ImageLoadingListener imageListener = new FadeInImageListener();
	
    String orderId=null;
	/**
	 * Starts at 0 and is set from the submitting row's bar just before each submit.
	 */
	int rating=0;
	/**
	 * These hold the latest submission's request objects, and every submit from any row overwrites
	 * them.
	 */
	ApiRequest request;
	ResponseHandler task;
	RequestParams requestParams;
	
	public ProductReviewsAdapter(Context context,List<Map<String, Object>> reviews,String orderId) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.reviews=reviews;
		this.orderId=orderId;
	}

	@Override
	public int getCount() {
		return  reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder h;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.hpds_product_reviews_adapter, null);
			h=new ReviewViewHolder();
			h.submitButton=(Button) convertView.findViewById(R.id.btn_subit);
			h.picture=(ImageView) convertView.findViewById(R.id.img_list_pic);
			h.goodsName=(TextView) convertView.findViewById(R.id.tv_goods_name);
			h.goodsSize=(TextView) convertView.findViewById(R.id.tv_goods_size);
			h.manufacturer=(TextView) convertView.findViewById(R.id.tv_goods_manufacturer);
			h.ratingBar=(RatingBar) convertView.findViewById(R.id.img_star);
			h.content=(EditText) convertView.findViewById(R.id.edt_content);
			convertView.setTag(h);
		}else{
			h=(ReviewViewHolder) convertView.getTag();
		}
		h.goodsName.setText(""+reviews.get(position).get("goods_name"));
		h.goodsSize.setText("\u89c4\u683c\uff1a"+reviews.get(position).get("product_size"));
		h.manufacturer.setText("\u5382\u5546\uff1a"+reviews.get(position).get("vendor"));
		loadImage(""+reviews.get(position).get("goods_thumb"), h.picture);
		
		// The rating listener writes to the adapter-wide rating field, not to this row. The submit
		// listener captures this holder and position, so a recycled row submits for the item it
		// currently shows.
		h.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		h.submitButton.setOnClickListener(new SubmitReviewClickListener(this, h, position));
		return convertView;
	}
	
	/**
	 * Builds the options only once; later calls keep the first instance. The settings reset the
	 * view before loading, cache on disk but not in memory, scale exactly, decode to RGB_565 and
	 * fade in over 100 ms.
	 */
	private void initDisplayOptions() {
		if (displayOptions == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(false)
															.imageScaleType(ImageScaleType.EXACTLY)
															.bitmapConfig(Bitmap.Config.RGB_565)
															.considerExifParams(true)
															.displayer(new FadeInBitmapDisplayer(100));
			displayOptions = builder.build();
		}
	}
	
	/**
	 * Does nothing when ImageLoader.getInstance() returns null. Passes displayOptions as it is at the time of the
	 * call.
	 */
	public void loadImage(String itemUri, ImageView img) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader != null)
			loader.displayImage(itemUri, img, displayOptions, imageListener);
	}
    
	/**
	 * Calls FadeInBitmapDisplayer.animate only the first time each URL arrives with a non-null bitmap. Later
	 * loads of that URL skip the call.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
    	
		/**
		 * The field is static, so the record is shared by every adapter instance and lasts as long
		 * as the class. The synchronized wrapper locks each contains and add call separately, not
		 * the pair. Lookups scan the list, so their cost grows with the number of distinct URLs
		 * shown.
		 */
		static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());
    	
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the animation and leaves the URL unrecorded, so a later
            // successful load of that URL still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    // For example, the first completed load of a URL animates for 500 ms and
                    // records the URL. Scrolling back to that row loads it again and shows it
                    // without this extra fade.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
}
