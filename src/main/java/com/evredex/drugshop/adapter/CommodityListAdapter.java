/*
 * Binds product rows from a list of maps into a reusable item layout. Each row shows a thumbnail,
 * name, size, quantity and two prices, and opens product details through GoodsDetailClickListener.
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

/**
 * 商品列表
 */
public class CommodityListAdapter extends ImageLoadingAdapter {
    public CommodityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap map = (HashMap) getItemData(position);
        CommodityViewHolder holder = null;
        // Child views are looked up and cached in a holder only for a new row view. A recycled
        // convertView reuses its tagged holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hpds_thelistof_commodities_item, null);
            holder = new CommodityViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_list_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_goods_size);
            holder.manufacturerView = (TextView) convertView.findViewById(R.id.tv_goods_manufacturer);
            holder.shopPriceView = (TextView) convertView.findViewById(R.id.tv_shop_price);
            holder.marketPriceView = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.lay_item);
            convertView.setTag(holder);
        } else {
            holder = (CommodityViewHolder) convertView.getTag();
        }
        // Values are joined with "" or a label, so a missing key shows the text "null" rather than
        // throwing.
        displayImage("" + map.get("goods_thumb"), holder.imageView);
        holder.nameView.setText("" + map.get("goods_name"));
        holder.sizeView.setText("规格：" + map.get("product_size"));
        // manufacturerView receives the goods_number quantity here, under the 数量 label.
        holder.manufacturerView.setText("数量："+map.get("goods_number"));
        holder.shopPriceView.setText("海品价："+map.get("shop_price"));
        holder.marketPriceView.setText("市场价："+map.get("market_price"));

        // A new listener is set on every bind, so a recycled row opens the product it now shows,
        // not the one it showed before.
        holder.containerLayout
                .setOnClickListener(new GoodsDetailClickListener(this, map));
        return convertView;
    }

    @Override
    protected int getPlaceholderRes() {
        // Returns 0, which Android never assigns as a resource id, so no placeholder drawable is
        // named.
        return 0;
    }

    public class CommodityViewHolder {
        ImageView imageView;//图片
        TextView nameView;//商品名称
        TextView sizeView;//商品规格
        TextView manufacturerView;//生产厂家
        TextView shopPriceView;//海品价
        TextView marketPriceView;//市场价
        LinearLayout containerLayout;


    }
}
