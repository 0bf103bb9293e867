/*
 * Binds order summaries, each a raw HashMap from the base adapter's data, to rows showing a
 * thumbnail, amount, order time, order number, item count and a status label. Views are cached in
 * a holder on the row's tag. Each bind attaches a fresh OrderClickListener to the row's item
 * layout so a tap opens that order's details.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class OrderAdapter extends ImageLoadingAdapter{
	public OrderAdapter(Context context) {
		super(context);
	}
	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A raw HashMap is used, so every value is read as Object and turned to text with
		// toString.
		HashMap orderMap=(HashMap) getItemData(position);
		OrderViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_all_order_adapter, null);
			holder = new OrderViewHolder();
			holder.thumbView = (ImageView)convertView.findViewById(R.id.img_goods_thumb);
			holder.amountText=(TextView)convertView.findViewById(R.id.tv_order_amount);
			holder.addTimeText=(TextView)convertView.findViewById(R.id.tv_add_time);
			holder.orderSnText=(TextView)convertView.findViewById(R.id.tv_order_sn);
			holder.goodsNumberText=(TextView)convertView.findViewById(R.id.tv_goods_number);
			holder.statusText=(TextView)convertView.findViewById(R.id.tv_shipping_status);
			holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.lay_item);
			convertView.setTag(holder);
		}else{
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Only the amount is null-checked; when it is absent the field is blanked so a recycled
		// row does not show a stale amount.
		if(orderMap.get("order_amount")!=null)
			holder.amountText.setText("￥"+orderMap.get("order_amount").toString());
		else
			holder.amountText.setText("");
		// These fields call toString directly, so each row's map must contain goods_thumb,
		// add_time, order_sn, goods_number and status.
		displayImage(orderMap.get("goods_thumb").toString(), holder.thumbView);
		holder.addTimeText.setText("下单时间："+orderMap.get("add_time").toString());
		holder.orderSnText.setText("订单号："+orderMap.get("order_sn").toString());
		holder.goodsNumberText.setText("共"+orderMap.get("goods_number").toString()+"件");
		// Maps status codes "0" through "6" to seven fixed labels; the comparison is on the string
		// form, so a numeric 1 and the string "1" match alike.
		if(orderMap.get("status").toString().equals("0")){
			holder.statusText.setText("异常状态");
		}else if(orderMap.get("status").toString().equals("1")){
			holder.statusText.setText("待付款");
		}else if(orderMap.get("status").toString().equals("2")){
			holder.statusText.setText("已发货");
		}else if(orderMap.get("status").toString().equals("3")){
			holder.statusText.setText("待评价");
		}else if(orderMap.get("status").toString().equals("4")){
			holder.statusText.setText("已完成");
		}else if(orderMap.get("status").toString().equals("5")){
			holder.statusText.setText("已取消");
		}else if(orderMap.get("status").toString().equals("6")){
			holder.statusText.setText("待发货");
		}
		
		// The listener keeps the whole map so it can read order_sn when the row is tapped.
		holder.itemLayout.setOnClickListener(new OrderClickListener(OrderAdapter.this,orderMap));

		return convertView;
	}
	
	public class OrderViewHolder{
		TextView amountText,addTimeText,orderSnText,goodsNumberText,statusText;
		ImageView thumbView;
		LinearLayout itemLayout;
	}
}
