/*
 * Binds the user's delivery addresses into list rows. Each row shows the full address, consignee
 * and mobile number, and the default address is marked with a [默认] tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

/**
 * 用户收货地址列表
 */
public class UserAddressAdapter extends ImageLoadingAdapter {
    public UserAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap map = (HashMap) getItemData(position);
        UserAddressViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hpds_user_address_item, null);
            holder = new UserAddressViewHolder();
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.defaultTagView = (TextView) convertView.findViewById(R.id.tv_default);
            holder.consigneeView = (TextView) convertView.findViewById(R.id.tv_consignee);
            holder.mobileView = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.modifyLayout = (RelativeLayout) convertView.findViewById(R.id.rel_modify_address);
            convertView.setTag(holder);
        } else {
            holder = (UserAddressViewHolder) convertView.getTag();
        }
        // Province, city, district and street are joined with no separator, and any missing part
        // appears as "null".
        holder.addressView.setText("" + map.get("province_value") + map.get("city_value")
                + map.get("district_value") + map.get("address"));
        // is_default is turned into text and parsed, so both "1" and 1 show the tag. A missing
        // value throws NullPointerException, and non-numeric text throws NumberFormatException.
        if (Integer.valueOf(map.get("is_default").toString()) == 1) {
            holder.defaultTagView.setVisibility(View.VISIBLE);
            holder.defaultTagView.setText("[默认]");
        }else{
            // The tag is hidden explicitly because a recycled row may still show it from a
            // previous default address.
            holder.defaultTagView.setVisibility(View.GONE);
        }

        holder.consigneeView.setText(map.get("consignee") + "");
        holder.mobileView.setText(map.get("mobile") + "");

        return convertView;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.drawable.pic_360;
    }

    public class UserAddressViewHolder {
        TextView defaultTagView;
        TextView consigneeView;
        TextView mobileView;
        TextView addressView;
        RelativeLayout modifyLayout;
    }
}
