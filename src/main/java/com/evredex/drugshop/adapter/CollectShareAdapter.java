/*
 * Binds shared-experience entries, each a map, to rows showing a picture, title, description and
 * publish date. Rows get no click handling here. A ViewHolder stored in each row's tag means
 * findViewById runs only when a row is first inflated.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

//医药超市 经验分享 adapter
public class CollectShareAdapter extends ImageLoadingAdapter {
	
	public CollectShareAdapter(Context context) {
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
			convertView = inflater.inflate(R.layout.layout_my_experience_sharing_adapter, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.img_litpic);// 图片
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);// 标题
			holder.description = (TextView) convertView.findViewById(R.id.tv_description);//描述
			holder.pubdate = (TextView) convertView.findViewById(R.id.tv_pubdate);//时间
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Values are concatenated into strings, so a missing key shows as "null". pubdate is shown
		// exactly as the map holds it, with no date formatting.
		displayImage(""+item.get("litpic"), holder.picture);
		holder.title.setText(""+item.get("title"));
		holder.description.setText(""+item.get("description"));
		holder.pubdate.setText(""+item.get("pubdate"));
		return convertView;
	}
	
	public class ViewHolder {
		ImageView picture;
		TextView title;
		TextView description;
		TextView pubdate;
	}
}
