/*
 * Binds forum post rows: an optional image from "litpic", plus title, description, author name,
 * comment count and a "goodpost" figure, each read from the item map and shown as text. Child
 * views are looked up once per inflated row and kept in a ForumHolder tag.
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
 * 论坛列表适配器
 */
public class ForumListAdapter extends ImageLoadingAdapter {
	public ForumListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Map<String, Object> item = getItemData(position);
		ForumHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_experience_sharing_forum_item, null);
			holder = new ForumHolder();
			holder.icon = (ImageView) view.findViewById(R.id.img_hpds_share_one);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title_one);
			holder.descriptionView = (TextView) view.findViewById(R.id.tv_description_one);
			holder.usernameView = (TextView) view.findViewById(R.id.tv_username_one);
			holder.commentCountView = (TextView) view.findViewById(R.id.tv_comment_number_one);
			holder.collectionView = (TextView) view.findViewById(R.id.tv_collection_one);
			view.setTag(holder);
		} else {
			holder = (ForumHolder) view.getTag();
		}
		String imgUrl = item.get("litpic") + "";
		// An empty image value hides the icon; the else branch sets it visible again because a
		// recycled row may still be GONE from an earlier item.
		if( imgUrl == null || imgUrl.isEmpty() ) {
			holder.icon.setVisibility( View.GONE );
		} else {
			holder.icon.setVisibility( View.VISIBLE );
			displayImage( ""+item.get("litpic"), holder.icon );
		}
		// Concatenating with "" turns every value, numbers included, into text for setText.
		holder.titleView.setText(item.get( "title" )+"" );
		holder.descriptionView.setText(item.get( "description" )+"" );;
		holder.usernameView.setText(item.get("mname")+"");
		holder.commentCountView.setText(item.get("cnums")+"");
		holder.collectionView.setText(item.get("goodpost")+"");
		return view;
	}

	/**
	 * Overrides the base class's placeholder image resource hook.
	 */
	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	public class ForumHolder {
		ImageView icon;
		TextView titleView;
		TextView descriptionView;
		TextView usernameView;
		TextView commentCountView;
		TextView collectionView;
	}
	
}
