/*
 * Binds archived encyclopedia entries, each held as a map, to rows with a picture, a title and a
 * description. Tapping a row's container opens HPDSThisPaperDetailsActivity for that entry. A row
 * is inflated once and then reused through a ViewHolder kept in its tag. Each bind attaches a new
 * listener holding that position's map, which replaces the listener a recycled row carried for its
 * earlier item.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.R;

import java.util.Map;

//医药超市 百科存档 adapter
public class CollectArchAdapter extends ImageLoadingAdapter {

	public CollectArchAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map item = getItemData(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_my_collection_encyclopedias_adapter, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.img_litpic);// 图片
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);// 标题
			holder.description = (TextView) convertView.findViewById(R.id.tv_description);//描述
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rel_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each value is turned into text by concatenation, so a missing key shows as the text
		// "null" instead of throwing.
		displayImage(""+item.get("litpic"), holder.picture);
		holder.title.setText(""+item.get("title"));
		holder.description.setText(""+item.get("description"));
		holder.container.setOnClickListener(new EncyclopediaClickListener(item));
		return convertView;
	}

	public class ViewHolder {
		ImageView picture;
		TextView title;
		TextView description;
		RelativeLayout container;
	}

//百科存档点击事件
	class EncyclopediaClickListener implements OnClickListener {

		private final Map archiveMap;

		EncyclopediaClickListener(Map archiveMap) {
			this.archiveMap = archiveMap;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, HPDSThisPaperDetailsActivity.class);
			// The id is sent as a string built the same way, so an entry without "id" passes the
			// text "null".
			intent.putExtra("id", "" + archiveMap.get("id"));
			context.startActivity(intent);
		}

	}
}
