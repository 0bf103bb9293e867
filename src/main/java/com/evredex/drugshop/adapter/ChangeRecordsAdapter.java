/*
 * Shows exchange records as rows of three labels: date, info and integral. Each row is built from
 * the map returned by the ImageLoadingAdapter base for that position, and recycled rows are reused
 * through a view holder.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

public class ChangeRecordsAdapter extends ImageLoadingAdapter {

	public ChangeRecordsAdapter(Context context) {
		super(context);
	}

	public class ChangeRecordHolder {
		TextView dateline;
		TextView infoText;
		TextView integralText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChangeRecordHolder holder;
		// Values are joined with strings, so a missing key shows the text "null" rather than
		// throwing.
		Map item = getItemData(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_hpdschangerecords_adapter,
					null);
			holder = new ChangeRecordHolder();

			holder.dateline = (TextView) convertView
					.findViewById(R.id.tv_dateline);

			holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
			holder.integralText = (TextView) convertView
					.findViewById(R.id.tv_integral);
			convertView.setTag(holder);

		} else {
			holder = (ChangeRecordHolder) convertView.getTag();
		}
		holder.dateline.setText(item.get("dateline") + "");
		// info follows a remaining-points label, and integral is wrapped in an exchanged-points
		// phrase.
		holder.infoText.setText("剩余问答积分：" + item.get("info"));
		holder.integralText.setText("兑换" + item.get("integral") + "积分");

		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}
}
