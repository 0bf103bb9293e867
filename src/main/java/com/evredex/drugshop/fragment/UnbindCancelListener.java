/*
 * Dismisses the logout dialog and leaves the saved user and the fragment untouched.
 */
package com.evredex.drugshop.fragment;

import android.app.Dialog;
import android.view.View;

class UnbindCancelListener implements View.OnClickListener {
	final MemberHomeClickListener host;
	private final Dialog dialog;

	UnbindCancelListener(MemberHomeClickListener memberHomeClickListener,
			Dialog dialog) {
		this.host = memberHomeClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
