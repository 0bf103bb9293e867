/*
 * Routes taps on the "My" page by view id. Login and registration open directly. Most service rows
 * check the fragment's userId: a set id opens the row's screen, and null opens the login screen.
 * Health tools and More open without that check, and the update row hands off to
 * MyHomeFragment.checkUpdate. One instance serves every view, so the intent field is overwritten
 * on each click.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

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
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.HYDSRegisterActivity;
import com.evredex.drugshop.R;

/**
 * 我的-未登录时界面-点击监听
 */
class MyHomeClickListener implements View.OnClickListener {
	/**
	 * Supplies the Context for each intent and the userId gate; every screen is started through
	 * the fragment's startActivity.
	 */
	final MyHomeFragment fragment;
	/**
	 * Holds only the last intent built. Each case creates a fresh one before use, so nothing
	 * carries over between clicks.
	 */
	Intent intent;

	MyHomeClickListener(MyHomeFragment fragment) {
		this.fragment = fragment;
		this.intent = null;
	}

	@Override
	public void onClick(View v) {
		// Ids without a case match nothing in the switch, and the tap does nothing.
		switch (v.getId()) {
		case R.id.btn_login:
			// 登录
			intent = new Intent();
			intent.setClass(fragment.activity, HYDSLoginActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.btn_registration:
			// 注册
			intent = new Intent();
			intent.setClass(fragment.activity, HYDSRegisterActivity.class);
			fragment.startActivity(intent);
			break;
		// Both branches open the login screen, so the userId check does not change the result for
		// this row.
		case R.id.lay_account_information:
			// userId is the value MyHomeFragment read from UserPrefs in onCreate, so it reflects
			// the login state at the time the fragment was created.
			if (fragment.userId != null) {
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		// From here through the health file row, every case follows the same pattern: a non-null
		// userId opens the row's screen, and null opens login. Only null counts as logged out, so
		// an empty string passes the check.
		case R.id.rel_integral:
			if (fragment.userId != null) {
				// 积分
				intent = new Intent();
				intent.setClass(fragment.activity, HPDSIntegralActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_coupon:
			if (fragment.userId != null) {
				// 优惠券
				intent = new Intent();
				intent.setClass(fragment.activity, HPDSCouponActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_shopping_cart:
			if (fragment.userId != null) {
				// 购物车
				intent = new Intent();
				intent.setClass(fragment.activity,
						HPDSAddShoppingCartActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_all_orders:
			if (fragment.userId != null) {
				// 全部订单
				intent = new Intent();
				intent.setClass(fragment.activity, HPDSAllOrdersActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_my_collection:
			if (fragment.userId != null) {
				// 我的收藏
				intent = new Intent();
				intent.setClass(fragment.activity, HPDSMyCollectionActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_ask_the_encyclopedia:
			if (fragment.userId != null) {
				// 询问百科
				intent = new Intent();
				intent.setClass(fragment.activity,
						HPDSAskTheEncyclopediaActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_health_share:
			if (fragment.userId != null) {
				// 健康分享
				intent = new Intent();
				intent.setClass(fragment.activity, HPDSHealthShareActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.rel_health_file:
			if (fragment.userId != null) {
				// 健康档案
				intent = new Intent();
				intent.setClass(fragment.activity,
						HPDSHealthFileTestActivity.class);
				fragment.startActivity(intent);
			} else {
				// 登录
				intent = new Intent();
				intent.setClass(fragment.activity, HYDSLoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		// No login check here: this screen opens for every user.
		case R.id.rel_health_tools:
			// 健康工具
			intent = new Intent();
			intent.setClass(fragment.activity,
					HPDSHealthSelfTestActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.rel_more:
			// 更多
			intent = new Intent();
			intent.setClass(fragment.activity, HPDSMoreActivity.class);
			fragment.startActivity(intent);
			break;
		// Starts no activity. The update flow and its toasts come from MyHomeFragment.checkUpdate
		// and UpdateResponseListener.
		case R.id.rl_check_update: {
			// 检查更新
			fragment.checkUpdate();
			break;
		}
		}
	}
}
