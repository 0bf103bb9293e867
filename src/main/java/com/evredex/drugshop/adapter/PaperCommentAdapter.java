/*
 * Binds article comments and lets the user like each one once. getView reads the like state stored
 * in CacheDatabase to choose the icon and decide whether the like control is enabled. A click goes
 * to CommentLikeClickListener, which stores the like, sends the request through the request and
 * requestTask fields here, and opens the loading dialog. CommentLikeCallback later calls
 * dismissLoadingDialog and raises the shown count.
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
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.CacheDatabase;
import com.evredex.drugshop.component.FloorView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Map;

public class PaperCommentAdapter extends ImageLoadingAdapter {

	       /**
	        * Only one dialog is tracked; a second showLoadingDialog call replaces the reference,
	        * and only the latest one can be dismissed.
	        */
	       private Dialog loadingDialog; // 用来显示等待框
	        /**
	         * Set by CommentLikeClickListener on every like click; each click overwrites the
	         * previous request and task.
	         */
	        ApiRequest request;
            ResponseHandler requestTask;
            /**
             * Field initializers run after the super constructor, so this reads the context the
             * base adapter has already stored.
             */
            CacheDatabase collectionManager = CacheDatabase
					    .getInstance(context);


	public PaperCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map map = getItemData(position);

		PaperCommentViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_hpds_paper_details_adapter, null, false);
			holder = new PaperCommentViewHolder();
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.img_user);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.tv_msg);
			holder.dateTimeView = (TextView) convertView
					.findViewById(R.id.tv_datatime);
			holder.collectionCountView = (TextView) convertView
					.findViewById(R.id.tv_collection);
			holder.goodLayout=(LinearLayout)convertView.findViewById(R.id.lay_good);
			holder.goodIconView=(ImageView)convertView.findViewById(R.id.img_good);
			convertView.setTag(holder);
		} else {
			holder = (PaperCommentViewHolder) convertView.getTag();
		}

		holder.userNameView.setText("" + map.get("username"));
		displayImage("" + map.get("uavatar"),holder.avatarView);
		holder.dateTimeView.setText("" + map.get("dtime"));
		holder.messageView.setText("" + map.get("msg"));
		holder.collectionCountView.setText("" + map.get("good"));
		// Looks up this comment's saved like state by its integer id. An id that is not an integer
		// throws NumberFormatException.
		Map<String, Integer> goodState = collectionManager
				.getJokeCommentState(Integer.parseInt("" + map.get("id")));
		// With no record, the row gets the normal icon and an enabled like control. Any record
		// disables the control: good 1 shows the liked icon and 0 the normal one. Any other value
		// leaves the icon the recycled view already had, and a record without "good" throws on
		// unboxing.
		if (goodState == null) {
			holder.goodIconView.setBackgroundResource(R.drawable.img_collection);
        holder.goodLayout.setEnabled(true);// 收藏无记录的时候，赞可点
		} else {
			if (goodState.get("good") == 0)
				holder.goodIconView
						.setBackgroundResource(R.drawable.img_collection);
			if (goodState.get("good") == 1)
				holder.goodIconView
						.setBackgroundResource(R.drawable.img_collection_zan);
			holder.goodLayout.setEnabled(false);// 收藏有记录的时候，赞就不可点
		}
		// A fresh listener per bind ties the click to this row's map and holder.
		holder.goodLayout.setOnClickListener(new CommentLikeClickListener(this, map, holder));

		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {

		return R.drawable.calssfiy_icon;
	}

	/**
	 * The private constructor means only PaperCommentAdapter creates holders. The listener and
	 * callback still read and write the package-private view fields.
	 */
	class PaperCommentViewHolder {
		FloorView floorView;
		TextView userNameView;
		TextView messageView;
		TextView dateTimeView;
		TextView collectionCountView;
		ImageView avatarView;
		LinearLayout goodLayout;
		ImageView goodIconView;

		private PaperCommentViewHolder() {}
	}
	/**
	 * Builds a dialog with a spinning image and a wait message. Its width is 80% of the screen and
	 * its height is the width divided by 2.618, so a 1080 px wide screen gives 864 by 330. Each
	 * call creates a new Dialog and overwrites loadingDialog.
	 */
	public void showLoadingDialog() {
		this.loadingDialog = new Dialog(this.context, R.style.my_dialog);
		LinearLayout root = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.layout_loading_dialog, null);
		ImageView progressBar = (ImageView) root
				.findViewById(R.id.progressbar_wait_server_answer);
		TextView messageTips = (TextView) root
				.findViewById(R.id.btn_unbind_tips);
		messageTips.setText("正在请求数据，请稍候...");
		// Pivots at half the view's own width and height, so the image spins around its centre; it
		// repeats forever at 700 ms per turn.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(700L); // 设置转动的速度
		rotateAnimation.setRepeatCount(Animation.INFINITE); // 设置转动的次数，一直转动
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin); // 使动画匀速
		progressBar.setAnimation(rotateAnimation);
		rotateAnimation.start();
		this.loadingDialog.setContentView(root);
		Window dialogWindow = this.loadingDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = ((int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.8f)); // 宽度
		lp.height = ((int) (lp.width / 2.618f)); // 高度
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		this.loadingDialog.show();
	}
	/**
	 * Dismisses the tracked dialog if one was ever shown. The reference is kept, so a second call
	 * dismisses the same dialog again.
	 */
	final void dismissLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}
}
