/*
 * Pays an order through the Alipay SDK. Callers fill the public order fields and then call pay().
 * pay() builds the key="value" order string, signs it with the merchant's RSA private key and
 * appends the signature. It then runs PayTask on a new thread and sends Alipay's result string to
 * the caller's Handler as a message with what SDK_PAY_FLAG.
 */
package com.evredex.drugshop.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：用调用方给的订单数据拼出订单串并签名，在后台线程调起支付宝，
 * 结果以 what == 1、obj 为支付宝原始结果串的消息发给调用方的 Handler。
 */
public class AlipayPayment {

	/** what of the message that carries Alipay's answer. */
	public static final int SDK_PAY_FLAG = 1;

	/**
	 * All order fields must be set before pay(), because getOrderInfo reads them as they stand.
	 */
	public String subject;
	public String body;
	/** 订单金额（元） */
	public String price;
	/** 商户订单号 */
	public String orderSn;
	/** 合作者身份 partner */
	public String merchantId;
	/** 收款支付宝账号 seller_id */
	public String collectionId;
	/** 商户私钥（PKCS8，Base64），用于签名 */
	public String merchantKey;
	/** 支付宝公钥；验签在服务器端做，这里只保存 */
	public String alipayKey;
	/** 服务器异步通知地址 */
	public String callbackUrl;

	private final Handler handler;
	private final Activity activity;

	public AlipayPayment(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public void pay() {
		String orderInfo = getOrderInfo();
		String sign = sign(orderInfo, merchantKey);
		// The signature covers exactly the order string, so the sign and sign_type fields are
		// appended after signing.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

		// PayTask.pay runs on its own thread, not the caller's, and the answer comes back only
		// through the Handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				// The raw result string is the message's obj. The caller parses it.
				handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
			}
		}).start();
	}

	String getOrderInfo() {
		// Each value is wrapped in double quotes, and pairs are joined with "&" in a fixed order
		// that the signature depends on.
		return "partner=\"" + merchantId + "\""
				+ "&seller_id=\"" + collectionId + "\""
				+ "&out_trade_no=\"" + orderSn + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + callbackUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\""
				+ "&return_url=\"m.alipay.com\"";
	}

	/** RSA (SHA1withRSA) signature of content, Base64 and URL encoded; "" when the key cannot sign. */
	static String sign(String content, String privateKey) {
		try {
			// The private key is Base64 text of a PKCS8 key.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// The signature is Base64-encoded without line breaks and then URL-encoded, so it fits
			// inside the quoted sign value.
			return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
