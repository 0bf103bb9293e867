/*
 * Receives the result code of the check started by MyHomeFragment.checkUpdate. Code 0 passes the
 * activity and the received message to com.umeng.b.b, codes 1 to 3 each show a fixed toast, and
 * any other code is ignored.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

/**
 * 更新监听器
 */
class UpdateResponseListener implements com.umeng.b.c {
	final MyHomeFragment fragment;

	UpdateResponseListener(MyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int result, com.umeng.b.d message) {
		switch (result) {
		case 0:
			// 有新版本，显示更新对话框
			com.umeng.b.b.a(fragment.activity, message);
			break;
		case 1:
			Toast.makeText(fragment.activity, "已经是最新版本", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(fragment.activity, "没有wifi连接， 只在wifi下更新",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(fragment.activity, "超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
