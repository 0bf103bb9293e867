/*
 * Shows favourited goods, each held as a map, as rows with a thumbnail, name, manufacturer,
 * struck-through market price, shop price and size, and lets the user add one unit of an item to
 * the cart. A tap on the cart icon goes through MyCollectionClickListener to addToCart. addToCart
 * builds an evredex.cart.add request from the stored user values and runs it with ResponseHandler.
 * The shared mAddToCartCallback then turns the reply into a toast. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

//医药超市 我的收藏 adapter
public class CollectProductAdapter extends ImageLoadingAdapter {

	public CollectProductAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map item = getItemData(position);
		ViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_my_collection_adapter, null);
			h = new ViewHolder();
			h.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);// 商品名称
			h.picture = (ImageView) convertView.findViewById(R.id.img_list_pic);// 商品图片
			h.manufacturer = (TextView) convertView.findViewById(R.id.tv_goods_manufacturer);// 厂商
			h.marketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);// 市场价格
			h.shopPrice = (TextView) convertView.findViewById(R.id.tv_shop_price);// 店铺价格
			h.goodsSize = (TextView) convertView.findViewById(R.id.tv_goods_size);// 商品规格
			h.addCartButton=(ImageView) convertView.findViewById(R.id.iv_add_cart);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// Values are rendered by string concatenation, so a missing key shows as "null". The
		// manufacturer, price and size fields put a fixed prefix before their value.
		displayImage(""+item.get("goods_thumb"), h.picture);
		h.manufacturer.setText("\u5382\u5546\uff1a"+item.get(""));
		h.goodsName.setText(""+item.get("goods_name"));
		h.marketPrice.setText("\uffe5"+item.get("market_price"));
		// The strike-through is set on every bind, so the market price is crossed out whether the
		// row is new or recycled.
		h.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//为商品原价添加划线
		h.shopPrice.setText("\uffe5"+item.get("shop_price"));
		h.goodsSize.setText("\u89c4\u683c\uff1a"+item.get("size"));
		// A new listener per bind captures this position's map and replaces the one left by the
		// row's previous item.
		h.addCartButton.setOnClickListener(new MyCollectionClickListener(item));
		return convertView;
	}

	public class ViewHolder {
		TextView goodsName;
		TextView manufacturer;
		ImageView picture;
		TextView marketPrice;
		TextView shopPrice;
		TextView goodsSize;
		ImageView addCartButton;
	}

	// 添加商品到购物车
	private void addToCart(Map<String, Object> map) {
		// The simple class name tags the request, and the goods number is always "1". The
		// session_id and user_id values are read from UserPrefs each time this runs.
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.cart.add", tag);
		params.putParam("goods_id", "" + map.get("goods_id"));
		params.putParam("goods_number", "1");
		params.putParam("session_id", UserPrefs.getUserValue(context, "session_id"));
		params.putParam("source", "2");
		params.putParam("user_id", UserPrefs.getUserValue(context,"user_id"));
		ApiRequest request = new ApiRequest(context, params);
		ResponseHandler postTask = new ResponseHandler(context, request,
				mAddToCartCallback);
		// The reply is handled only in mAddToCartCallback; nothing else in this adapter waits on
		// it.
		postTask.execute();
	}

	// 添加商品到购物车回调
		private ResponseCallback mAddToCartCallback = new ResponseCallback() {
		@Override
		public void onResponse(ResultCode result, ResponseTask response) {
			// The message starts as the server's text and is replaced only when the request
			// succeeded. Status 1 picks one fixed message, 6 picks another, and 0, 2, 3 and 4
			// share a third. Any other status keeps the server message.
			String message = response.getMessage();
			if (result == ResultCode.RESP_RESULT_OK) {
				// A status that is missing or not a number reaches parseInt as text such as "null"
				// and throws NumberFormatException.
				switch (Integer.parseInt(""+response.getResult().get("status"))) {
				case 0:
					message="\u6dfb\u52a0\u8d2d\u7269\u8f66\u5931\u8d25!";
					break;
				case 1:
					message="\u6dfb\u52a0\u5230\u8d2d\u7269\u8f66\u6210\u529f!";
					break;
				case 2:
					message="\u6dfb\u52a0\u8d2d\u7269\u8f66\u5931\u8d25!";
					break;
				case 3:
					message="\u6dfb\u52a0\u8d2d\u7269\u8f66\u5931\u8d25!";
					break;
				case 4:
					message="\u6dfb\u52a0\u8d2d\u7269\u8f66\u5931\u8d25!";
					break;
				case 6:
					message="\u8be5\u5546\u54c1\u5728\u8d2d\u7269\u8f66\u5df2\u5b58\u5728!";
					break;
				}
			}
			// The toast is shown for every outcome, including failed requests, where it carries
			// the server's message.
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	};

	// 我的收藏点击加入购物车
	class MyCollectionClickListener implements OnClickListener {

		private final Map goodsMap;

		MyCollectionClickListener(Map goodsMap) {
			this.goodsMap = goodsMap;
		}

		@Override
		public void onClick(View v) {
			// Delegates to the enclosing adapter's addToCart with the map captured at bind time.
			// Each tap starts its own request.
			addToCart(this.goodsMap);
		}
	}
}
