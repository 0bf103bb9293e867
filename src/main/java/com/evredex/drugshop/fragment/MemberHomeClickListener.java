/*
 * Turns taps on the member home rows into navigation. Every known row id starts one activity from
 * the owning MemberHomeFragment's context, except the update row, which calls the fragment's
 * checkUpdate. Unknown ids do nothing. It also builds a full-width logout dialog anchored to the
 * bottom of the screen. The dialog's two buttons get UnbindConfirmListener and
 * UnbindCancelListener, which reach the fragment through this listener.
 */
package com.evredex.drugshop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evredex.drugshop.HPDSAccountInformationActivity;
import com.evredex.drugshop.HPDSAddShoppingCartActivity;
import com.evredex.drugshop.HPDSAllOrdersActivity;
import com.evredex.drugshop.HPDSAskTheEncyclopediaActivity;
import com.evredex.drugshop.HPDSCouponActivity;
import com.evredex.drugshop.HPDSHealthFileTestActivity;
import com.evredex.drugshop.HPDSHealthSelfTestActivity;
import com.evredex.drugshop.HPDSHealthShareActivity;
import com.evredex.drugshop.HPDSIntegralActivity;
import com.evredex.drugshop.HPDSMoreActivity;
import com.evredex.drugshop.HPDSMyCollectionActivity;
import com.evredex.drugshop.R;

class MemberHomeClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that UnbindConfirmListener can reach the fragment's activity and
	 * LogoutListener through host.fragment.
	 */
	final MemberHomeFragment fragment;
	/**
	 * Each branch replaces this with a new Intent, so no extra or flag from an earlier tap carries
	 * into the next one.
	 */
	Intent intent;

	MemberHomeClickListener(MemberHomeFragment fragment) {
		this.fragment = fragment;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		// Each case must match a view id that MemberHomeFragment.onCreateView registers with this
		// listener. A row registered there without a case here does nothing when tapped.
		switch (v.getId()) {
		case R.id.rl_check_update:
			// This is the only case that does not navigate. The result of the check comes back
			// through UpdateCheckListener.
			fragment.checkUpdate();
			break;
		case R.id.rel_more:
			intent = new Intent();
			// fragment.context is set in the fragment's onCreate, and clicks can only happen after
			// its view exists, so it is already set here.
			intent.setClass(fragment.context, HPDSMoreActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.lay_account_information:
			intent = new Intent();
			intent.setClass(fragment.context,
					HPDSAccountInformationActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_integral:
			intent = new Intent();
			intent.setClass(fragment.context, HPDSIntegralActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_coupon:
			intent = new Intent();
			intent.setClass(fragment.context, HPDSCouponActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_shopping_cart:
			intent = new Intent();
			intent.setClass(fragment.context,
					HPDSAddShoppingCartActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_all_orders:

			intent = new Intent();
			intent.setClass(fragment.context, HPDSAllOrdersActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_my_collection:
			intent = new Intent();
			intent.setClass(fragment.context, HPDSMyCollectionActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_ask_the_encyclopedia:
			intent = new Intent();
			intent.setClass(fragment.context,
					HPDSAskTheEncyclopediaActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_health_share:
			intent = new Intent();
			intent.setClass(fragment.context, HPDSHealthShareActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_health_file:
			intent = new Intent();
			intent.setClass(fragment.context, HPDSHealthFileTestActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_health_tools:
			intent = new Intent();
			intent.setClass(fragment.context, HPDSHealthSelfTestActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the logout confirmation dialog from its layout, wires its two buttons and sizes its
	 * window before showing it. Each button listener gets the dialog so it can dismiss it.
	 */
	private void showUnbindDialog() {
		// 构造对话框
		final Dialog dialog = new Dialog(fragment.getActivity(),
				R.style.my_dialog);
		// 设置它的ContentView
		LinearLayout layout = (LinearLayout) LayoutInflater.from(
				fragment.getActivity()).inflate(
				R.layout.layout_dialog_unbind, null);
		dialog.setContentView(layout);
		// Confirm dismisses the dialog, clears the saved user and then calls the fragment's
		// LogoutListener. Cancel only dismisses.
		layout.findViewById(R.id.btn_unbind_ok).setOnClickListener(
				new UnbindConfirmListener(this, dialog));
		layout.findViewById(R.id.btn_unbind_cancel).setOnClickListener(
				new UnbindCancelListener(this, dialog));

		Window dialogWindow = dialog.getWindow();
		// Bottom gravity with x and y at 0 places the dialog flush against the bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// The width is the full screen width, and the height is derived from it. On a
		// 1080-pixel-wide screen, 1080 / 2.318 ≈ 465.9, which truncates to 465 pixels.
		lp.width = (fragment.getResources().getDisplayMetrics().widthPixels);
		lp.height = (int) ((float) fragment.getResources()
				.getDisplayMetrics().widthPixels / (float) 2.318);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);

		dialog.show();
	}
}
