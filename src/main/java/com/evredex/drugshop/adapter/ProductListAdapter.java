/*
 * Product list adapter built on ImageLoadingAdapter. getView fills each row from the item map's
 * goods_name, goods_thumb, start_rank, production, comments and comment_totals keys, and makes the
 * whole row open the drug details screen for its goods_id.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class ProductListAdapter extends ImageLoadingAdapter {
    
    
    public ProductListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        DrugViewHolder holder;
        // The cast requires the rows held by the base class to be HashMap instances, which
        // DrugDetailsClickListener also expects.
        HashMap<String,Object> item = (HashMap<String,Object>)getItemData(position);
        System.out.println("item_____________________________________----"+item.toString());
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hpds_expandable_special_adapter, null);

            holder = new DrugViewHolder();
            holder.goodsName = (TextView) convertView
                    .findViewById(R.id.tv_goods_name);
            holder.businessView = (TextView) convertView.findViewById(R.id.tv_business);
            holder.efficacyView = (TextView) convertView.findViewById(R.id.tv_efficicy);
            holder.commentCount = (TextView) convertView
                    .findViewById(R.id.tv_comment_totals);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.lay_item);
            holder.goodsImage = (ImageView) convertView
                    .findViewById(R.id.img_goods);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.img_star);
            
            
            convertView.setTag(holder);
        } else {
            holder = (DrugViewHolder) convertView.getTag();
        }
        if(item.get("start_rank") != null) {
            // start_rank is read through its string form, so a value of 4.5 or "4.5" gives a
            // rating of 4.5, while non-numeric text throws NumberFormatException.
            holder.ratingBar.setRating(Float.parseFloat(""+item.get("start_rank")));
        }
        // A missing thumbnail key becomes the URL text "null".
        displayImage("" + item.get("goods_thumb"), holder.goodsImage);
        holder.goodsName.setText(""+item.get("goods_name"));
        
        if(item.get("production") != null) {
            holder.businessView.setText(""+item.get("production"));
        }
        if(item.get("comments") != null) {

            holder.efficacyView.setText(""+item.get("comments"));
        }

        // The count is followed by a fixed suffix label, and a missing comment_totals shows as
        // "null".
        holder.commentCount.setText(item.get("comment_totals") + "人评论");
        // Bound on each call, so a recycled row opens the product it now shows.
        holder.itemLayout.setOnClickListener(new DrugDetailsClickListener(this,item));
        return convertView;
    }
    
    @Override
    protected int getPlaceholderRes() {
        // Placeholder drawable handed to the base class through getPlaceholderRes.
        return R.drawable.ic_seckill_default;
    }
    public class DrugViewHolder {
        RatingBar ratingBar;
        ImageView goodsImage;
        TextView goodsName;
        TextView businessView;
        TextView efficacyView;
        TextView commentCount;
        LinearLayout itemLayout;
    }
    
}
