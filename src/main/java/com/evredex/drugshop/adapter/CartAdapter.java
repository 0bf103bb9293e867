/*
 * Shows shopping-cart items in a list. Each row shows a checkbox, thumbnail, name, spec, price,
 * struck-through market price and quantity, with plus and minus buttons. getView attaches one
 * small listener object per control, and each holds this adapter so it can reach the item, the
 * context and the shared CartView callback. Every quantity or check change, and every call to
 * setGoods, ends in refreshListener.onCartChanged so the owner can recompute totals. Thumbnails
 * load through the shared ImageLoader with options built once in the constructor.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.model.CartModel.CartItem;
import com.evredex.drugshop.model.CartModel.CartView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CartAdapter extends BaseAdapter{
	/**
	 * Stays null until setGoods is called; getCount reports 0 meanwhile.
	 */
	private List<CartItem> goodsList = null;
	private DisplayImageOptions imageOptions = null;
	Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * One listener instance serves every image request made by this adapter.
	 */
	private ImageLoadingListener imageListener = new CartImageListener();
	/**
	 * Read directly by the click listeners in this package, so it must be set before any row is
	 * clicked.
	 */
	CartView refreshListener;

	public CartAdapter(Context context,CartView listener) {
	    this.context = context;
	    refreshListener=listener;
		inflater = LayoutInflater.from(context);
		initImageOptions();
	}
	
	/**
	 * Images are cached on disk but not in memory, scaled exactly to the view, and decoded as
	 * RGB_565, which uses two bytes per pixel. resetViewBeforeLoading clears a recycled ImageView
	 * so the previous row's thumbnail does not linger while the new one loads.
	 */
	private void initImageOptions() {
	    	if(imageOptions == null){
	    		imageOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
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
		// Nothing is displayed if the singleton returns null.
		if(imageLoader!=null)
			imageLoader.displayImage(url, imageView, imageOptions,imageListener);
	}

	@Override
	public int getCount() {
		return (goodsList != null) ? goodsList.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	public CartItem getItemData(int position) {
		return goodsList.get(position);
	}
	
	/**
	 * The list is kept by reference, not copied, and the owner is told through onCartChanged
	 * rather than by notifyDataSetChanged here.
	 */
	public void setGoods(List<CartItem> goods) {
	    	goodsList = goods;
	    	refreshListener.onCartChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CartItem item = getItemData(position);
		// The count is read once so the last-row test below uses the same size as this pass.
		final int count = getCount();
		CartViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpds_addshopping_cart_adapter, null);
			holder = new CartViewHolder();
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.goods_Image);
			holder.addButton = (ImageView) convertView
					.findViewById(R.id.goods_add_number);
			holder.minusButton = (ImageView) convertView
					.findViewById(R.id.goods_minus);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.goods_check);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.goods_Image_name_all);
			holder.normsText = (TextView) convertView
					.findViewById(R.id.goods_norms);
			holder.countText = (TextView) convertView
					.findViewById(R.id.goods_count);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_preferential_price);
			holder.marketPriceText = (TextView) convertView
					.findViewById(R.id.tv_market_value);
			holder.groupLayout = (LinearLayout) convertView
					.findViewById(R.id.group);
			// The group section is hidden only when the row is first inflated; recycled rows keep
			// whatever visibility they already have.
			holder.groupLayout.setVisibility(View.GONE);
			holder.dividerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_divider);

			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		// The divider is hidden on the last row only. For example, with 3 items, positions 0 and 1
		// show it and position 2 hides it.
		if (position == count - 1) {
			holder.dividerLayout.setVisibility(View.GONE);
		} else {
			holder.dividerLayout.setVisibility(View.VISIBLE);
		}
		
		// setFlags replaces all paint flags with the strike-through flag, and it is applied on
		// every bind.
		holder.marketPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		final boolean checked = item.isChecked();
		holder.checkBox.setChecked(checked);
		displayImage(item.getThumbUrl(), holder.thumbView);
		holder.nameText.setText(item.getName());// 设置名字

		holder.normsText.setText("规格："+item.getSpec());// 设置规格

		holder.priceText.setText("星禾价：￥"+item.getPrice());// 优惠价

		holder.marketPriceText.setText("￥"+item.getMarketPrice());

		holder.countText.setText(""+item.getNumber());
		
		// 减
		holder.minusButton.setTag(holder.countText);
		// Each button's tag is the count TextView so its listener can update the number without
		// looking the view up. New listeners are made on every bind so a recycled row acts on the
		// item it now shows, not the one it showed before.
		holder.minusButton.setOnClickListener(new MinusClickListener(CartAdapter.this,item));

		 // 加号单击事件
		holder.addButton.setTag(holder.countText);
		holder.addButton.setOnClickListener(new AddClickListener(CartAdapter.this,item));
		
		// 获取是否选中产品
		holder.checkBox.setOnClickListener(new CheckClickListener(CartAdapter.this,position));
		
		// Tapping anywhere else on the row opens the detail screen for this item.
		convertView.setOnClickListener(new DetailClickListener(CartAdapter.this,item));

		return convertView;
	}

	/**
	 * Runs an extra fade-in only the first time a given image URI finishes loading. The URI list
	 * is static and synchronized, so it is shared by every CartAdapter in the process and lasts
	 * for the process's lifetime.
	 */
	private static class CartImageListener extends SimpleImageLoadingListener {

		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					// This 500 ms fade is separate from the 100 ms FadeInBitmapDisplayer set in
					// the display options.
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}

	}

	public class CartViewHolder {
		CheckBox checkBox;
		RelativeLayout dividerLayout;
		TextView nameText, normsText, priceText, marketPriceText, countText;
		ImageView thumbView, minusButton, addButton;
		LinearLayout groupLayout;
	}
	
	public class CheckableViewHolder{
    	View rootView;
    	RadioButton radioButton;
    	TextView firstTextView,secondTextView;
    	ImageView imageView;
    }

	
}
