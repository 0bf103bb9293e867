/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask; the SDK is not served
 * by any registry). Billing: there is no Alipay cashier in this build, so no payment is ever
 * made. pay() answers in Alipay's result form "resultStatus={..};memo={..};result={..}" with
 *   4000 (order payment failed) when the order string lacks a required field or its signature,
 *   6001 (the user left the payment) otherwise.
 * Only a test's own call to setAnswerForTest(...) can make it answer something else (9000 paid,
 * 8000 being confirmed); setAnswerForTest(null) goes back to unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String[] REQUIRED = { "partner", "seller_id", "out_trade_no", "total_fee", "sign" };

	private static volatile String answerForTest;

	/** For tests only: the resultStatus every later pay() answers with; null = unpaid again. */
	public static void setAnswerForTest(String resultStatus) {
		answerForTest = resultStatus;
	}

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call (run it off the main thread) and returns the raw result. */
	public String pay(String payInfo) {
		String forTest = answerForTest;
		if (forTest != null) {
			return "resultStatus={" + forTest + "};memo={set by a test};result={"
					+ ("9000".equals(forTest) ? payInfo + "&success=\"true\"" : "") + "}";
		}
		for (String field : REQUIRED) {
			if (valueOf(payInfo, field).length() == 0) {
				return "resultStatus={4000};memo={order payment failed: " + field + " missing};result={}";
			}
		}
		return "resultStatus={6001};memo={payment is not available in this build};result={}";
	}

	/** The value of field="value" in the order string, or "". */
	private static String valueOf(String payInfo, String field) {
		if (payInfo == null) {
			return "";
		}
		for (String pair : payInfo.split("&")) {
			if (pair.startsWith(field + "=\"") && pair.endsWith("\"")) {
				return pair.substring(field.length() + 2, pair.length() - 1);
			}
		}
		return "";
	}
}
