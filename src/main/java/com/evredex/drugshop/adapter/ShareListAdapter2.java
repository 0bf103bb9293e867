/*
 * Binds the same article layout as ShareListAdapter, showing picture, title, description, date,
 * like and comment counts for each map. The like icon's image and enabled state come from the
 * article's record in CacheDatabase. Each bind attaches a ShareCollectClickListener2 to the icon
 * and a ShareItemClickListener2 to the row. The like listener writes the request and handler into
 * this adapter and calls showLoadingDialog, and CollectResultCallback2 later calls hideLoading.
 */
package com.evredex.drugshop.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.CacheDatabase;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Map;

/**
 * 分享列表
 * 
 */
public class ShareListAdapter2 extends ImageLoadingAdapter {

	/**
	 * Initialized after the base constructor has run, so it uses the context that the base class
	 * has already stored.
	 */
	CacheDatabase collectionManager = CacheDatabase
			.getInstance(context);
	/**
	 * Written by ShareCollectClickListener2 on every tap, so these fields only ever refer to the
	 * newest like request.
	 */
	ApiRequest request;
	ResponseHandler requestTask;
	
	/**
	 * Each showLoadingDialog call overwrites this field, so hideLoading reaches only the newest
	 * dialog.
	 */
	private Dialog loadingDialog;//加载等待框

	public ShareListAdapter2(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map item = getItemData(position);
		ShareListItemHolder holder = null;
		if (convertView == null) {
			// 初始化holder
			convertView = inflater.inflate(
					R.layout.layout_hpdssharelist_adapter, null);
			holder = new ShareListItemHolder();
			holder.picture = (ImageView) convertView
					.findViewById(R.id.img_litpic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.pubdate = (TextView) convertView
					.findViewById(R.id.tv_pubdate);
			holder.praise = (ImageView) convertView
					.findViewById(R.id.img_praise);
			holder.collection = (TextView) convertView
					.findViewById(R.id.tv_collection);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_comment_number);
			holder.item = (RelativeLayout) convertView
					.findViewById(R.id.lay_item);
			convertView.setTag(holder);
		} else {
			holder = (ShareListItemHolder) convertView.getTag();
		}
		// 设置值
		displayImage(item.get("litpic") + "", holder.picture);
		holder.title.setText(item.get("title") + "");
		holder.description.setText(item.get("description") + "");
		holder.pubdate.setText(item.get("pubdate") + "");
		holder.collection.setText(item.get("goodpost") + "");
		holder.commentCount.setText(item.get("feedbackNum") + "");
		// A failed parse of "id" throws here. With no record found, the row counts as not yet
		// liked: plain image, icon enabled.
		Map jokeComment = collectionManager.getJokeCommentState(Integer
				.parseInt(item.get("id") + ""));
		if (null == jokeComment) {
			holder.praise.setBackgroundResource(R.drawable.img_collection);
			holder.praise.setEnabled(true);
		} else {
			// A stored record always disables the icon. A "good" value of 0 or 1 picks the image;
			// other values leave a recycled row's old background in place.
			if (((Integer) jokeComment.get("good")) == 0) {
				holder.praise.setBackgroundResource(R.drawable.img_collection);
			}
			if (((Integer) jokeComment.get("good")) == 1) {
				holder.praise
						.setBackgroundResource(R.drawable.img_collection_zan);
			}
			holder.praise.setEnabled(false);
		}
		// New listeners on every bind tie the icon and the row body to the item now shown, since
		// holders are shared across positions.
		holder.praise.setOnClickListener(new ShareCollectClickListener2(this, item, holder));
		holder.item.setOnClickListener(new ShareItemClickListener2(this, item));
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.ic_seckill_default;
	}

	/**
	 * Inner holder，用于listview优化
	 * 
	 * 
	 */
	public class ShareListItemHolder {
		/**
		 * praise is the like icon, collection holds the like count, and item is the tappable area
		 * that opens the details.
		 */
		ImageView picture;
		ImageView praise;
		TextView collection;
		TextView title;
		RelativeLayout item;
		TextView description;
		TextView pubdate;
		TextView commentCount;

	}

	/**
	 * Every call makes a fresh dialog whose spinner turns a full circle every 700 ms, repeating
	 * with a linear pace around its centre, and whose message reads that data is being requested.
	 */
	public void showLoadingDialog() {
		loadingDialog = new Dialog(context,R.style.my_dialog);
		
		LinearLayout layout = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.layout_loading_dialog,
				null);
		ImageView progressbar = (ImageView) layout
				.findViewById(R.id.progressbar_wait_server_answer);
		((TextView) layout.findViewById(R.id.btn_unbind_tips)).setText("正在请求数据，请稍候...");
		RotateAnimation ra = new RotateAnimation(0, 359,  
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		ra.setDuration(700);
		ra.setRepeatCount(RotateAnimation.INFINITE);
		ra.setInterpolator(new LinearInterpolator());
		progressbar.setAnimation(ra);  
	    ra.start(); 
		loadingDialog.setContentView(layout);
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		wl.x = 0;
		wl.y = 0;
		// The dialog is centred, 80% of the screen width wide, with a height of width / 2.618: a
		// 720-pixel screen gives 576 by 220 pixels.
		wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		wl.height = (int) (wl.width / 2.618f);
		wl.alpha = 1.0f;
		// 设置窗口的属性
		window.setAttributes(wl);

		loadingDialog.show();
	}
	
	/**
	 * If no dialog was ever shown the field is null and nothing happens.
	 */
	final void hideLoading() {
		if (loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
}
