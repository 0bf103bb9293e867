/*
 * Binds related-article rows: a title, a description and an image loaded from litpic. Each row
 * opens the article detail screen through RelatedArticleClickListener.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

/**
 * 相关文章列表
 *
 */
public class RelatedArticleAdapter extends ImageLoadingAdapter {
	public RelatedArticleAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = (HashMap) getItemData(position);
		RelatedArticleViewHolder holder = null;
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.layout_hpds_relatedaticleslist_item, null);
			holder = new RelatedArticleViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
		    holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
		    holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.shareIconView= (ImageView) convertView.findViewById(R.id.img_hpds_share);
			holder.containerLayout=(RelativeLayout) convertView.findViewById(R.id.rel_one);
			convertView.setTag(holder);
		} else {
			holder = (RelatedArticleViewHolder) convertView.getTag();
		}
		// Values are joined with "", so a missing title or description shows as "null".
		holder.titleView.setText(map.get("title")+"");
		holder.descriptionView.setText(map.get("description")+"");
		// The article's litpic image is shown in shareIconView.
		displayImage(map.get("litpic") + "", holder.shareIconView);
       // Set anew on each bind so a recycled row opens the article it now shows.
       holder.containerLayout.setOnClickListener(new RelatedArticleClickListener(this, map));

		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	public class RelatedArticleViewHolder {
		TextView titleView;
		TextView descriptionView;
		TextView usernameView;
		ImageView shareIconView;
		RelativeLayout containerLayout;
	}
}
