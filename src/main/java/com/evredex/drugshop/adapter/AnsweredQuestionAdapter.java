/*
 * Binds answered-question records, each a string-keyed map from the base adapter's data, to rows
 * showing the answer count, title, content, time and a status label. Rows reuse their child views
 * through a holder kept in the view's tag. The status label is chosen from the map's "status"
 * value.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

public class AnsweredQuestionAdapter extends ImageLoadingAdapter{
	public AnsweredQuestionAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter's getItemData returns a map, so the unchecked cast is suppressed here.
		@SuppressWarnings("unchecked")
		Map<String, Object> questionMap = getItemData(position);
		EncyclopediaViewHolder holder;
		// A fresh row is inflated and its five TextViews are looked up once, then kept in a
		// holder; a recycled row just reads that holder back.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_ask_the_encyclopedia_adapter, null);
			holder = new EncyclopediaViewHolder();
			holder.answersText=(TextView)convertView.findViewById(R.id.tv_answers);
			holder.titleText=(TextView)convertView.findViewById(R.id.tv_title);
			holder.contentText=(TextView)convertView.findViewById(R.id.tv_content);
			holder.statusText=(TextView)convertView.findViewById(R.id.tv_status_name);
			holder.timeText=(TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else
			holder = (EncyclopediaViewHolder) convertView.getTag();
		
		// Concatenating with an empty string turns each value into text, so a missing key shows as
		// the word null.
		holder.answersText.setText(""+questionMap.get("answers"));
		holder.titleText.setText(""+questionMap.get("title"));
		
		holder.contentText.setText(""+questionMap.get("content"));
		holder.timeText.setText(""+questionMap.get("time"));
		// Status "2" and "1" each pick their own label, and every other value, including an empty
		// one, falls through to the third label.
		if(questionMap.get("status").toString().equals("2"))
			holder.statusText.setText("已采纳");
		else if(questionMap.get("status").toString().equals("1"))
			holder.statusText.setText("已回复");
		else
			holder.statusText.setText("待回复 ");
		return convertView;
	}
	
	public class EncyclopediaViewHolder{
		TextView answersText,titleText,contentText,statusText,timeText;
	}

}
