/*
 * Renders the goods of an order as rows with a thumbnail, name, size, vendor and optional prices.
 * Tapping a row opens HPDSDrugDetailsActivity with the item's goods_id. The image, vendor, name
 * and size values are read with toString(), so those keys must be present, while both prices may
 * be absent. Rows reuse a ViewHolder from the view tag and get a new click listener on each bind.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.R;

import java.util.HashMap;

public class OrderGoodsAdapter extends ImageLoadingAdapter{

	public OrderGoodsAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getPlaceholderRes() {
		return 0;
	}
	
	public class ViewHolder {
		ImageView picture;
		TextView goodsName;
		TextView goodsSize;
		TextView manufacturer;
		TextView shopPrice;
		TextView marketPrice;
		RelativeLayout container;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item must be a HashMap, or the cast throws ClassCastException.
		HashMap item = (HashMap) getItemData(position);
		ViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpds_order_details_item,null);
			h = new ViewHolder();
			h.picture=(ImageView) convertView.findViewById(R.id.img_list_pic);
			h.goodsName=(TextView) convertView.findViewById(R.id.tv_goods_name);
			h.goodsSize=(TextView) convertView.findViewById(R.id.tv_goods_size);
			h.manufacturer=(TextView) convertView.findViewById(R.id.tv_goods_manufacturer);
			h.shopPrice=(TextView) convertView.findViewById(R.id.tv_shop_price);
			h.marketPrice=(TextView) convertView.findViewById(R.id.tv_market_price);
			h.container=(RelativeLayout) convertView.findViewById(R.id.rel_item);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// These four keys are required: a missing goods_thumb, vendor, goods_name or product_size
		// makes toString() throw NullPointerException.
		displayImage(item.get("goods_thumb").toString(), h.picture);
		h.manufacturer.setText("\u5382\u5546\uff1a"+item.get("vendor").toString());
		h.goodsName.setText(item.get("goods_name").toString());
		h.goodsSize.setText("\u89c4\u683c\uff1a"+item.get("product_size").toString());
		// Prices are optional. When a price is absent, its view is cleared.
		if(item.get("shop_price") != null){
			h.shopPrice.setText("\uffe5"+item.get("shop_price").toString());
		} else {
			h.shopPrice.setText("");
		}
		// The strike-through flag stays on a recycled view's paint after a later item has no
		// market price, but with the text cleared nothing is drawn crossed out.
		if(item.get("market_price") != null){
			h.marketPrice.setText("\uffe5"+item.get("market_price").toString());
			h.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			h.marketPrice.setText("");
		}
		h.container.setOnClickListener(new OrderDetailsClickListener(item));
		return convertView;
	}
	
	class OrderDetailsClickListener implements OnClickListener{

		private final HashMap goodsMap;
		
		OrderDetailsClickListener(HashMap goodsMap){
			this.goodsMap=goodsMap;
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(context, HPDSDrugDetailsActivity.class);
			// The extra is built by concatenation, so a missing goods_id is sent as the text
			// "null" instead of failing.
			intent.putExtra("goods_id",""+goodsMap.get("goods_id"));
			context.startActivity(intent);
		}
	}
}
