/*
 * Routes clicks on the submit result screen: back, order details, a main button that either goes
 * home or retries payment, and more related questions.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class OrderResultClickListener implements View.OnClickListener {

	final HPDSOrderSubmitResultActivity activity;
	/**
	 * Kept as a field and replaced on each click that needs a new screen.
	 */
	Intent intent = null;

	
	OrderResultClickListener(HPDSOrderSubmitResultActivity activity) {
		this.activity = activity;
	}

/*
 * 订单提交结果点击事件
 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		/*
		 * 订单详情
		 */
		case R.id.btn_order_details:
			intent = new Intent();
			intent.setClass(activity,HPDSOrderDetailsActivity.class);
			intent.putExtra("order_sn", activity.orderMsg.get("order_sn").toString());
			activity.startActivity(intent);
			activity.finish();
			break;
		/*
		 * 返回主界面/立即支付
		 */
		case R.id.btn_then_go_to:
			// pay_status "1" (paid) or "0" (not Alipay) opens the main screen on tab 2 and leaves
			// this screen open; any other value, such as "2" after a failed payment, calls
			// checkAlipayStatus.
			if (activity.payStatus.equals("1") || activity.payStatus.equals("0")) {
				intent = new Intent(activity,MainFragmentActivity.class);
				intent.putExtra("whichtab", 2);
				activity.startActivity(intent);
			} else {
				activity.checkAlipayStatus();
			}
			break;
		/*
		 * 更多相关问答
		 */
		case R.id.rel_more_related_problems:
			intent = new Intent();
			intent.setClass(activity, HPDSQuestionKeywordListActivity.class);
			intent.putExtra("keyword", activity.keyword);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
