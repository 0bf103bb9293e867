/*
 * Confirms logout: it dismisses the dialog, clears the saved user through UserPrefs and then
 * notifies the hosting activity through the fragment's LogoutListener.
 */
package com.evredex.drugshop.fragment;

import android.app.Dialog;
import android.view.View;

import com.evredex.drugshop.app.UserPrefs;

class UnbindConfirmListener implements View.OnClickListener {
	final MemberHomeClickListener host;
	private final Dialog dialog;

	UnbindConfirmListener(MemberHomeClickListener memberHomeClickListener,
			Dialog dialog) {
		this.host = memberHomeClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// 退出登录
		UserPrefs.clearUser(host.fragment.getActivity());
		// This call comes after clearing, so the activity reacts with the user already removed
		// from prefs.
		host.fragment.listener.onLogout();
	}
}
