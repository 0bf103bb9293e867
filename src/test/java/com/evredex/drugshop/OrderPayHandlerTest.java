/*
 * Robolectric tests of how the order-confirm screen reacts to a payment answer. Each test pins
 * PayTask's answer, runs a payment built on the activity's handler, and checks the toast, the next
 * screen and whether the activity finishes. The answer "9000" leads to the paid result screen with
 * pay_status "1"; "8000" shows a confirming toast and keeps the screen open.
 */
package com.evredex.drugshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.evredex.drugshop.pay.AlipayPayment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order-confirm screen's handling of the Alipay answer, reached through AlipayPayment. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayHandlerTest {

	/**
	 * Built but not created; the tests only use its handler and its record of started screens and
	 * finishing. JUnit makes a fresh test instance, and so a fresh activity, for each test.
	 */
	private final HPDSOrderConfirmActivity activity = Robolectric.buildActivity(HPDSOrderConfirmActivity.class).get();

	@After
	public void unpaidAgain() {
		// Clears the pinned answer so it cannot carry over into other tests.
		PayTask.setAnswerForTest(null);
	}

	/** Pays through AlipayPayment and waits until the handler has shown its toast. */
	private void pay() throws InterruptedException {
		AlipayPayment payment = new AlipayPayment(activity.handler, activity);
		payment.subject = "示例商城APP订单";
		payment.body = "示例商城APP订单";
		payment.price = "12.50";
		payment.orderSn = "2015010112345";
		payment.merchantId = "2088000000000000";
		payment.collectionId = "pay@example.com";
		payment.merchantKey = "not-a-key";
		payment.alipayKey = "not-a-key";
		payment.callbackUrl = "http://127.0.0.1/notify";
		payment.pay();
		// Polls up to 500 × 10 ms, about five seconds, idling the main looper so that messages
		// posted to the handler run; the first toast ends the wait.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void paidOpensResultScreenAsPaid() throws Exception {
		PayTask.setAnswerForTest("9000");
		pay();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HPDSOrderSubmitResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("pay_status"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void beingConfirmedStaysOnTheScreen() throws Exception {
		PayTask.setAnswerForTest("8000");
		pay();
		assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
