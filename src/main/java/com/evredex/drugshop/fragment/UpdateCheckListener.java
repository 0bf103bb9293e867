/*
 * Receives the status of the update check that MemberHomeFragment.checkUpdate starts and reports
 * it to the user with the fragment's context.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

class UpdateCheckListener implements com.umeng.b.c {
	final MemberHomeFragment fragment;

	UpdateCheckListener(MemberHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int updateStatus, com.umeng.b.d umengMessage) {
		// Status 0 hands the received message back to the update library along with the context.
		// Statuses 1 to 3 each show a short toast. Any other code does nothing.
		switch (updateStatus) {
		case 0: // has update
			com.umeng.b.b.a(fragment.context, umengMessage);
			break;
		case 1: // has no update
			Toast.makeText(fragment.context, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2: // none wifi
			Toast.makeText(fragment.context, "\u6ca1\u6709wifi\u8fde\u63a5\uff0c \u53ea\u5728wifi\u4e0b\u66f4\u65b0",
					Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(fragment.context, "\u8d85\u65f6", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

}
