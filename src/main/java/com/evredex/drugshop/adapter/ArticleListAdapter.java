/*
 * Binds article rows for a list: each row shows an image from the item's "litpic" value, a title
 * from "typename" and preview text from "content". Row views are inflated once, and their child
 * views are kept in an ArticleHolder stored as the view's tag, so recycled views skip the lookups.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

/**
 * 文章列表适配器
 */
public class ArticleListAdapter extends ImageLoadingAdapter {
	public ArticleListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Map<String, Object> item = getItemData(position);
		ArticleHolder holder = null;
		// Recycled views already carry the ArticleHolder tag set below, so only a new view needs
		// inflating and its child views looking up.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_experience_sharing_list_item, null);
			holder = new ArticleHolder();
			holder.icon = (ImageView) view.findViewById(R.id.article_icon_one);
			holder.titleView = (TextView) view.findViewById(R.id.article_title_one);
			holder.previewView = (TextView) view.findViewById(R.id.article_preview_one);
			view.setTag(holder);
		} else {
			holder = (ArticleHolder) view.getTag();
		}
		
		
		displayImage( ""+item.get("litpic"), holder.icon );
		holder.titleView.setText(item.get( "typename" )+"" );
		holder.previewView.setText(item.get( "content" )+"" );;
		return view;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	public class ArticleHolder {
		ImageView icon;
		TextView titleView;
		TextView previewView;
	}
	
}
