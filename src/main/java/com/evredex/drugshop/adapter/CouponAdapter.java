package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;

import java.util.List;
import java.util.Map;

public class CouponAdapter extends ImageLoadingAdapter {

	LayoutInflater inflater2;
	private List<Map<String, Object>> items5 = null;

	/**
	 * Reads from items5, the list set through the one-argument setItems, because getItemData is
	 * overridden to use it.
	 */
	@Override
	public Object getItem(int position) {

		return getItemData(position);
	}

	private Context context3;

	public CouponAdapter(Context c) {
		super(c);
		context3 = c;
		inflater2 = (LayoutInflater) context3
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * A null list is ignored and the previous one stays in place.
	 */
	public void setItems(List<Map<String, Object>> goods) {
		if (goods != null) {
			items5 = goods;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (items5 != null) {
			items5.size();
		}
		// 固定显示5行
		return 5;
	}

	@Override
	public Map<String, Object> getItemData(int position) {
		return items5.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class CouponHolder {

	}

	/**
	 * Binds no data; every row shows the bare layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = inflater2.inflate(R.layout.layout_hpdscouponlist_adapter, null);
			CouponHolder holder = new CouponHolder();

			convertView.setTag(holder);
		} else {
			CouponHolder holder = (CouponHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

}
