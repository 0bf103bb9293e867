/*
 * Lists coupons, showing each one's name, amount and expiry, from the adapter's own coupons list.
 * The one-argument setItems stores that list and refreshes the view. getCount, getItem and
 * getItemData all read the same list, and getView builds rows with a LayoutInflater taken from the
 * context.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.List;
import java.util.Map;

public class CouponAdapter extends ImageLoadingAdapter {

	LayoutInflater inflater2;
	/**
	 * Null until setItems is called with a non-null list; until then getCount reports zero.
	 */
	private List<Map<String, Object>> coupons = null;

	/**
	 * Reads from coupons, the list set through the one-argument setItems, because getItemData is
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
	 * Null input is ignored, which keeps the current list and skips the refresh. The list is held
	 * by reference.
	 */
	public void setItems(List<Map<String, Object>> coupons) {
		if (coupons != null) {
			this.coupons = coupons;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Map<String, Object> getItemData(int position) {
		// Throws if called before any list is set, or with a position outside the list.
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class CouponHolder {
		TextView name;
		TextView money;
		TextView endTime;
	}

	/**
	 * Binds the coupon's name, value and validity.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder;
		if (convertView == null) {

			convertView = inflater2.inflate(R.layout.layout_hpdscouponlist_adapter, null);
			holder = new CouponHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
			holder.money = (TextView) convertView.findViewById(R.id.tv_coupon_money);
			holder.endTime = (TextView) convertView.findViewById(R.id.tv_coupon_time);
			convertView.setTag(holder);
		} else {
			holder = (CouponHolder) convertView.getTag();
		}
		Map<String, Object> coupon = getItemData(position);
		holder.name.setText(coupon.get("name") + "");
		// The amount is prefixed with the yuan sign and end_time with a valid-until label; missing
		// values appear as "null".
		holder.money.setText("￥" + coupon.get("money"));
		holder.endTime.setText("有效期至：" + coupon.get("end_time"));
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

}
