/*
 * Lists drugstores from a caller-owned list of maps, showing name, postcode, address and phone. A
 * call icon on each row is wired to a CallPhoneClickListener. The adapter reads the caller's list
 * directly, so changes made to it elsewhere appear on the next refresh. Rows reuse a ViewHolder
 * kept in the view tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.List;
import java.util.Map;

public class PharmacyDetailsAdapter extends BaseAdapter {
	public static class ViewHolder{
		TextView drugstoreName,postCode,phoneNumber,address;
		ImageView callImage;
	}
	private LayoutInflater inflater;
	Context context;
	private List<Map<String, Object>> items;

	public PharmacyDetailsAdapter(Context context,List<Map<String, Object>> items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.items=items;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null, since size() is called on it
		// directly.
		return  items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.map_list_adapter, null);
			h=new ViewHolder();
			h.drugstoreName=(TextView) convertView.findViewById(R.id.tv_drugstore_names);
			h.postCode=(TextView) convertView.findViewById(R.id.tv_postcode);
			h.address=(TextView) convertView.findViewById(R.id.tv_address);
			h.phoneNumber=(TextView) convertView.findViewById(R.id.tv_phonenumber);
			h.callImage=(ImageView) convertView.findViewById(R.id.img_call_phone);
			convertView.setTag(h);
		}else{
			h=(ViewHolder) convertView.getTag();
		}
		h.drugstoreName.setText(""+items.get(position).get("name"));
		h.postCode.setText(""+items.get(position).get("postCode"));
		h.address.setText(""+items.get(position).get("address"));
		// Both branches set visibility explicitly, because a recycled row may still carry the
		// hidden icon from an earlier store.
		final String phone=""+items.get(position).get("phoneNum");
		if(phone.equals("")){
			h.callImage.setVisibility(View.GONE);
			h.phoneNumber.setText("\u6682\u65e0\u8054\u7cfb\u65b9\u5f0f");
		}else{
			h.callImage.setVisibility(View.VISIBLE);
			h.phoneNumber.setText(phone);
		}

		// A listener is attached even when the icon is hidden. It carries the adapter and this
		// row's phone string.
		h.callImage.setOnClickListener(new CallPhoneClickListener(this, phone));
		return convertView;
	}

}
