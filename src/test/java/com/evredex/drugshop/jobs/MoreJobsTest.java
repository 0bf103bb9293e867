/*
 * Checks the more menu and its side screens under Robolectric. Each menu row's click is read back
 * as the intent it started, and that screen is then started. Feedback is posted to the test server
 * and read back from its opinions table. The two web screens are checked through the WebView
 * shadow's last loaded url.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSContactUsActivity;
import com.evredex.drugshop.HPDSFeedbackActivity;
import com.evredex.drugshop.HPDSHelpCenterActivity;
import com.evredex.drugshop.HPDSLoadingWapActivity;
import com.evredex.drugshop.HPDSMoreActivity;
import com.evredex.drugshop.HPDSUserAgreementActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.ZMLBrandWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J61–J63: the more menu, sending feedback, and the in-app web pages. */
public class MoreJobsTest extends JobTestSupport {

	/** J61: each row of the more menu opens its screen; about is the about-us web page. */
	@Test
	public void j61_moreMenuRowsOpenTheirScreens() {
		// Each row call taps one row and starts the screen it named, so a crash in that screen
		// fails this test.
		HPDSMoreActivity more = open(HPDSMoreActivity.class, new Intent());
		assertEquals(HPDSHelpCenterActivity.class, row(more, R.id.rel_help_center));
		assertEquals(HPDSContactUsActivity.class, row(more, R.id.rel_contact_us));
		assertEquals(HPDSUserAgreementActivity.class, row(more, R.id.rel_user_agreement));
		assertEquals(HPDSFeedbackActivity.class, row(more, R.id.rel_feedback));
		// About opens the generic web screen with title and url extras.
		more.findViewById(R.id.rel_about_us).performClick();
		Intent about = next(more);
		assertEquals(HPDSLoadingWapActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("关于我们", about.getStringExtra("title"));
		assertEquals("http://m.shop.example/app/appAboutus.html", about.getStringExtra("url"));
	}

	/** J62: feedback goes to the server, which keeps it; its message is shown and the form closes. */
	@Test
	public void j62_feedbackIsSentKeptAndClosesTheForm() throws Exception {
		HPDSFeedbackActivity form = open(HPDSFeedbackActivity.class, new Intent());
		// An empty submit only shows the empty-content toast and sends nothing, as the single
		// opinions row below confirms.
		form.findViewById(R.id.btn_subit).performClick();
		assertEquals("提交的反馈内容不能为空哟！", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.edt_content)).setText("希望增加夜间送药");
		((EditText) form.findViewById(R.id.edt_contact_information)).setText("13800138000");
		form.findViewById(R.id.btn_subit).performClick();
		// The form finishes once the feedback is accepted, so this wait also waits for the
		// server's answer.
		waitFor(form::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("opinions").size());
		JSONObject kept = server.table("opinions").getJSONObject(0);
		assertEquals("希望增加夜间送药", kept.getString("content"));
		assertEquals("13800138000", kept.getString("contact"));
	}

	/** A feedback that cannot be sent closes its dialog and keeps the form for another try. */
	@Test
	public void aFeedbackWithoutNetworkClosesItsDialog() throws Exception {
		HPDSFeedbackActivity form = open(HPDSFeedbackActivity.class, new Intent());
		((EditText) form.findViewById(R.id.edt_content)).setText("希望增加夜间送药");
		((EditText) form.findViewById(R.id.edt_contact_information)).setText("13800138000");
		// Content and contact are filled first, so the form passes its check and only the request
		// fails.
		cutNetwork();
		form.findViewById(R.id.btn_subit).performClick();
		closes(ShadowDialog.getLatestDialog(), form);
	}

	/** J63: the web screens load their url extra under their title extra; links stay in the view. */
	@Test
	public void j63_webPagesLoadTheirUrlUnderTheirTitle() {
		Intent about = new Intent().putExtra("url", "http://m.shop.example/app/appAboutus.html").putExtra("title", "关于我们");
		HPDSLoadingWapActivity wap = open(HPDSLoadingWapActivity.class, about);
		assertEquals("关于我们", ((TextView) wap.findViewById(R.id.tv_title)).getText().toString());
		WebView page = wap.findViewById(R.id.webview);
		assertEquals("http://m.shop.example/app/appAboutus.html", shadowOf(page).getLastLoadedUrl());

		// An empty url loads nothing: the shadow has no last loaded url.
		HPDSLoadingWapActivity empty = open(HPDSLoadingWapActivity.class, new Intent().putExtra("url", "").putExtra("title", "积分规则"));
		assertNull(shadowOf((WebView) empty.findViewById(R.id.webview)).getLastLoadedUrl());

		Intent brand = new Intent().putExtra("url", "http://m.shop.example/brand/1.html").putExtra("title", "品牌专区");
		ZMLBrandWebActivity brandPage = open(ZMLBrandWebActivity.class, brand);
		assertEquals("品牌专区", ((TextView) brandPage.findViewById(R.id.about_bar_title)).getText().toString());
		WebView brandView = brandPage.findViewById(R.id.zpzmeiyuanchun_webview);
		assertEquals("http://m.shop.example/brand/1.html", shadowOf(brandView).getLastLoadedUrl());
		// Calls the brand page's WebViewClient as a link tap would. The link is then loaded in the
		// same view with "?source=app" appended.
		shadowOf(brandView).getWebViewClient().shouldOverrideUrlLoading(brandView, "http://m.shop.example/brand/2.html");
		assertEquals("http://m.shop.example/brand/2.html?source=app", shadowOf(brandView).getLastLoadedUrl());
	}

	/** Taps a row and starts the screen it asked for, which must start; returns that screen's class. */
	private Class<?> row(HPDSMoreActivity more, int id) {
		more.findViewById(id).performClick();
		// The click's started intent names the screen's class.
		Intent intent = next(more);
		try {
			// asSubclass throws ClassCastException if the named class is not an Activity.
			Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(android.app.Activity.class);
			// setup() runs the screen from create to resume, so an exception there fails the test.
			Robolectric.buildActivity(type, intent).setup();
			return type;
		} catch (ClassNotFoundException e) {
			// A class named in the intent but not loadable fails the test as an assertion.
			throw new AssertionError(e);
		}
	}
}
