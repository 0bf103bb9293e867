/*
 * Shows the member home screen: a profile header with name, sex label, points, avatar and rank
 * badge, plus rows that MemberHomeClickListener turns into navigation. When a user_id is stored,
 * onActivityCreated fetches the profile. UserInfoCallback then saves the reply into UserPrefs and
 * AddressPrefs and calls refreshUserView. onResume also redraws the header from values already
 * stored, so saved data appears before the reply arrives. Avatars load through Universal Image
 * Loader, and only the first display of each URI fades in.
 */
package com.evredex.drugshop.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.RoundAngleImageView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MemberHomeFragment extends Fragment implements
		RequestTask.ResponseCallback {
	/**
	 * Set in onAttach only when the hosting activity implements LogoutListener; otherwise it stays
	 * null. UnbindConfirmListener calls it after logout.
	 */
	LogoutListener listener;
	/**
	 * The hosting activity, captured in onCreate. The click listener, update callback, profile
	 * callback and every prefs read use it.
	 */
	Context context = null;
	private View rootView = null;
	private ImageLoadingListener imageListener = new FadeInDisplayListener();
	private DisplayImageOptions displayOptions = null;
	/**
	 * One instance serves all rows, telling them apart by view id.
	 */
	private View.OnClickListener clickListener = new MemberHomeClickListener(
			this);
	private ImageView rankImage;

	public MemberHomeFragment() {
	}

	/**
	 * The value is used as the stub, empty-URI and failure image of the avatar options, so a
	 * subclass can override it to supply a placeholder.
	 */
	protected int getPlaceholderResId() {
		return 0;
	}

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The options are built before any avatar request, because loadAvatar passes
		// displayOptions as it is.
		initImageOptions();
		context = this.getActivity();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is silently ignored, which leaves listener null for activities that do
			// not implement the interface.
			listener = (LogoutListener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false keeps the view detached; it is returned for the fragment manager to
		// attach.
		rootView = inflater.inflate(R.layout.layout_hpds_myhome, container,
				false);

		// Each row that MemberHomeClickListener has a case for is registered here. A new row needs
		// both a registration here and a case there.
		rootView.findViewById(R.id.lay_account_information).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_integral).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_coupon).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_shopping_cart).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_all_orders).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_my_collection).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_ask_the_encyclopedia)
				.setOnClickListener(clickListener);
		rootView.findViewById(R.id.rel_health_file).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_health_tools).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_health_share).setOnClickListener(
				clickListener);

		rootView.findViewById(R.id.rel_more).setOnClickListener(clickListener);
		rootView.findViewById(R.id.rl_check_update).setOnClickListener(
				clickListener);


		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Only a non-null, non-empty stored user_id triggers the network fetch; an empty string
		// counts as no user. This happens once per activity creation, not on every resume.
		String user_id = PrefsHelper.getUserInfo(this.getActivity(), "user_id");
		if (user_id != null && !user_id.equals("")) {
			// The reply is saved to prefs and shown by UserInfoCallback.
			loadUserInfo(user_id);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		String user_id = PrefsHelper.getUserInfo(this.getActivity(), "user_id");
		if (user_id != null && !user_id.equals("")) {
			// Redraws from stored values straight away. Once the network reply is saved,
			// UserInfoCallback calls this again.
			refreshUserView();
		}
	}

	private void loadUserInfo(String user_id) {
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.Member.get_user_info",
				tag);
		// Caching is off so every fetch returns current profile data. The reply goes to
		// UserInfoCallback, not to this fragment's onResponse.
		params.setCacheEnabled(false);
		params.setPaged(false);
		params.putParam("user_id", user_id);
		ApiRequest request = new ApiRequest(context, params);
		ResponseHandler handler = new ResponseHandler(context, request,
				new UserInfoCallback(this));
		handler.execute(); // 发送请求

	}

	void refreshUserView() {
		// Views are looked up on every call, so rootView must already be inflated. Both callers,
		// onResume and UserInfoCallback, run after onCreateView.
		TextView txView_Username = (TextView) rootView
				.findViewById(R.id.tv_username);
		TextView txView_SexName = (TextView) rootView
				.findViewById(R.id.tv_sex_name);
		TextView txView_IntegralPoint = (TextView) rootView
				.findViewById(R.id.tv_useable_integral);
		RoundAngleImageView imageView = (RoundAngleImageView) rootView
				.findViewById(R.id.img_user);
		loadAvatar(UserPrefs.getUserValue(context, "avatar"),
				imageView);
		String alias = UserPrefs.getUserValue(context, "alias");
		String user_name = UserPrefs.getUserValue(context, "user_name");
		String email = UserPrefs.getUserValue(context, "email");
		String mobile = UserPrefs.getUserValue(context, "mobile");

		// The display name falls back in order through alias, user_name, email and mobile,
		// skipping each one that is null or empty. For example, an empty alias with user_name
		// "abc" shows "abc".
		if (alias != null && !alias.equals("")) {
			txView_Username.setText(alias);
		} else if (user_name != null && !user_name.equals("")) {
			txView_Username.setText(user_name);
		} else if (email != null && !email.equals("")) {
			txView_Username.setText(email);
		} else {
			txView_Username.setText(mobile);
		}
		String sex = UserPrefs.getUserValue(context, "sex");
		// Sex codes "0", "1" and "2" each select a fixed label. Any other code leaves the text as
		// the layout set it.
		if (sex.equals("0")) {
			txView_SexName.setText("\u4fdd\u5bc6");
		} else if (sex.equals("1")) {
			txView_SexName.setText("\u5973");
		} else if (sex.equals("2")) {
			txView_SexName.setText("\u7537");
		}
		String total_integral = UserPrefs
				.getUserValue(context, "total_integral");
		txView_IntegralPoint.setText(total_integral);
		// A missing or empty total becomes "0" only for the rank check below. The text view has
		// already been given the original value.
		if (total_integral == null || total_integral.equals("")) {
			total_integral = "0";
		}

		// The first threshold met wins. For example, 12000 points fails 20000 and 15000, meets
		// 10000 and gets rank 5, while 999 gets the base rank. A total of 0 or less matches no
		// branch and leaves the badge as it was.
		rankImage = (ImageView) rootView.findViewById(R.id.img_rank);
		// 从最高等级开始判断
		if (Integer.parseInt(total_integral) >= 20000) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank_7);
		} else if (Integer.parseInt(total_integral) >= 15000) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank_6);
		} else if (Integer.parseInt(total_integral) >= 10000) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank_5);
		} else if (Integer.parseInt(total_integral) >= 8000) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank_4);
		} else if (Integer.parseInt(total_integral) >= 5000) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank_3);
		} else if (Integer.parseInt(total_integral) >= 1000) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank_2);
		} else if (Integer.parseInt(total_integral) > 0) {
			rankImage
					.setBackgroundResource(R.drawable.img_member_rank);
		}
	}

	// 网络请求回调方法
	@Override
	public void onResponse(RequestTask.ResultCode code, ResponseTask task) {
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
		} else if (code == RequestTask.ResultCode.RESP_RESULT_ISNULL) {
		}

	}

	// 初始化图片展示方式
	private void initImageOptions() {

		// The options are built once per instance; later calls keep the existing ones.
		if (displayOptions == null) {
			// Avatars are cached in memory and on disc. The displayer fades each bitmap in over 20
			// ms, and the listener adds a longer fade on first display.
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(getPlaceholderResId())
					.showImageForEmptyUri(getPlaceholderResId())
					.showImageOnFail(getPlaceholderResId())
					.cacheInMemory().cacheOnDisc()
					.displayer(new FadeInBitmapDisplayer(20))
					.build();
		}
	}

	public void loadAvatar(String imagePath, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader
				.getInstance();
		if (imageLoader != null) {
			imageLoader.displayImage(imagePath, imageView, displayOptions,
					imageListener);
		}
	}

	private static class FadeInDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Because this is static, the record of shown URIs is shared by all instances and lasts
		 * for the whole process. Entries are only ever added, never removed. The synchronized
		 * wrapper guards concurrent access.
		 */
		static final List<String> displayedImageUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI gets the 500 ms fade. Later loads of the
				// same avatar, such as the one on every resume, appear without it.
				boolean firstDisplay = !displayedImageUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImageUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * 检查更新
	 */
	final void checkUpdate() {
		com.umeng.b.b.a(context);
		com.umeng.b.b.a(false);
		com.umeng.b.b.b(true);
		// The outcome of the check arrives in UpdateCheckListener, which reports it using this
		// fragment's context.
		com.umeng.b.b.a(new UpdateCheckListener(this));
	}

	/**
	 * Implemented by the hosting activity to react once the saved user has been cleared.
	 */
	public static interface LogoutListener {
		public void onLogout();
	}
}
