/*
 * Shows paper comments with their author, avatar, time, message and like count, and lets the user
 * like a comment once. Each bound row reads the comment's like state from CacheDatabase to pick
 * the icon and enable the like area. It then gets a fresh CollectClickListener that sends the
 * like. That listener and its result listener share this adapter's request fields and its loading
 * dialog, which is shown while the request runs and dismissed on reply.
 */
package com.evredex.drugshop.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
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

public class PaperDetailsAdapter extends ImageLoadingAdapter {

	private Dialog loadingDialog;
	class PaperViewHolder {
		TextView userName;
		ImageView userImage;
		TextView message;
		TextView dateTime;
		ImageView goodImage;
		TextView collectionCount;
		LinearLayout goodLayout;

		FloorView floorView;

		private PaperViewHolder() {}
	}

	/**
	 * Field initializers run after the super constructor, so context is already set when the cache
	 * database is fetched.
	 */
	CacheDatabase favorites = CacheDatabase.getInstance(context);

	public PaperDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperViewHolder holder;
		Map item = getItemData(position);
		if ( convertView == null ) {
			convertView = inflater.inflate(R.layout.layout_hpds_paper_details_adapter, null, false);
			holder = new PaperViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.userImage = (ImageView) convertView.findViewById(R.id.img_user);
			holder.message = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.dateTime = (TextView) convertView.findViewById(R.id.tv_datatime);
			holder.collectionCount = (TextView)convertView.findViewById(R.id.tv_collection);
			holder.goodLayout = (LinearLayout)convertView.findViewById(R.id.lay_good);
			holder.goodImage=(ImageView)convertView.findViewById(R.id.img_good);
			convertView.setTag(holder);
		}
		else {
			holder =  (PaperViewHolder) convertView.getTag();
		}
		holder.userName.setText(item.get("username") + "");
		displayImage(item.get("thumb") + "", holder.userImage);
		holder.dateTime.setText(item.get("dtime")+"");
		holder.message.setText(item.get("msg")+"");
		holder.collectionCount.setText(item.get("good")+"");
		// No cached state means not yet liked: the plain icon is shown and the like area stays
		// clickable. Any cached state disables it, showing the liked icon when good is 1.
		Map<String, Integer> goodState=favorites.getJokeCommentState(Integer.parseInt(item.get("id")+""));
		if(goodState==null){
			holder.goodImage.setBackgroundResource(R.drawable.img_collection);
			holder.goodLayout.setEnabled(true);
		}else{
			if(goodState.get("good")==0){
				holder.goodImage.setBackgroundResource(R.drawable.img_collection);
			}
			if(goodState.get("good")==1){
				holder.goodImage.setBackgroundResource(R.drawable.img_collection_zan);
			}
			holder.goodLayout.setEnabled(false);
		}
		// A new listener per binding captures the current item and holder, since recycled rows
		// show other items.
		holder.goodLayout.setOnClickListener(new CollectClickListener(this, item, holder));
		return convertView;
	}

	@Override
	protected int getPlaceholderRes() {
		return R.drawable.calssfiy_icon;
	}

	/*
	 * 初始化并显示加载dialog
	 */
	public void showLoadingDialog() {
		// Each call builds a new dialog and overwrites the field, so dismissLoadingDialog only
		// reaches the latest one.
		loadingDialog = new Dialog(context, R.style.my_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_loading_dialog, null);
		ImageView progressBar = (ImageView) layout.findViewById(R.id.progressbar_wait_server_answer);
		TextView title = (TextView) layout.findViewById(R.id.btn_unbind_tips);
		title.setText("正在请求数据，请稍候...");
		// Spins the image around its own center from 0 to 359 degrees every 700 ms, repeating
		// without end (-1) at constant speed.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(700);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		progressBar.setAnimation(rotateAnimation);
		rotateAnimation.start();

		loadingDialog.setContentView(layout);
		Window loadingWindow = loadingDialog.getWindow();
		loadingWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams loadingParams = loadingWindow.getAttributes();
		loadingParams.x = 0;
		loadingParams.y = 0;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// Width is 80% of the screen and height follows a 2.618 ratio: a 1080 px wide screen gives
		// 864 by 330 px.
		loadingParams.width = (int) (dm.widthPixels * 0.8f);
		loadingParams.height = (int) (loadingParams.width / 2.618f);

		loadingParams.alpha = 1.0f;
		loadingWindow.setAttributes(loadingParams);

		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Set by CollectClickListener for each like request.
	 */
	ApiRequest request;
	ResponseHandler requestTask;
}
