/*
 * Shows the "My" page for a user who may not be logged in. onCreate captures the host activity and
 * the stored user id. onCreateView inflates the layout and attaches one shared MyHomeClickListener
 * to fourteen tappable views, and each of those views has a case in that listener. checkUpdate
 * passes the activity and two flags to com.umeng.b.b, then registers UpdateResponseListener to
 * receive the result.
 */
package com.evredex.drugshop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;

/**
 * 我的-尚未登录时界面
 */
public final class MyHomeFragment extends Fragment {
	Context activity = null;
	/**
	 * Null when no user id is stored; MyHomeClickListener treats null as logged out.
	 */
	String userId = null;
	/**
	 * Built at construction with this fragment, before onCreate runs, so it already exists when
	 * onCreateView wires the views. It reads activity and userId only at click time.
	 */
	private View.OnClickListener clickListener = new MyHomeClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		userId = UserPrefs.getUserValue(getActivity(), "user_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView;
		rootView = inflater.inflate(R.layout.layout_hpds_myhome_nologin,
				container, false);
		rootView.findViewById(R.id.btn_login).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_registration).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.lay_account_information).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_integral).setOnClickListener(
				clickListener);
		rootView.findViewById(R.id.rel_coupon).setOnClickListener(clickListener);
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

	/**
	 * 检查更新
	 */
	final void checkUpdate() {
		com.umeng.b.b.a(activity);
		com.umeng.b.b.a(false);
		com.umeng.b.b.b(true);
		// UpdateResponseListener uses fragment.activity for its toasts, so onCreate must have set
		// activity before this call.
		com.umeng.b.b.a(new UpdateResponseListener(this));
	}
}
