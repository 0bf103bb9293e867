/*
 * Drives the account screens against the BackendServer started by JobTestSupport: each test opens
 * an activity, types and clicks through it, idles the main looper until a reply lands, then checks
 * toasts, the user preferences and the server's own tables. Helpers read the seed user row and the
 * SMS code the server keeps for each mobile, so a test can type whatever code the app was sent.
 * The j-tests walk the success paths; the last four tests use wrong input, a mobile already
 * registered or a cut network, and check that the flow stops and the screen stays open.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.CropImageActivity;
import com.evredex.drugshop.HPDSAccountInformationActivity;
import com.evredex.drugshop.HPDSBindingMailboxActivity;
import com.evredex.drugshop.HPDSChangePasswordActivity;
import com.evredex.drugshop.HPDSForgetPasswordActivity;
import com.evredex.drugshop.HPDSHealthShareActivity;
import com.evredex.drugshop.HPDSMyHomeActivity;
import com.evredex.drugshop.HPDSRegisterLoginCodeActivity;
import com.evredex.drugshop.HPDSUserChangePasswordActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.HYDSRegisterActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.fragment.MemberHomeFragment;
import com.evredex.drugshop.fragment.MyHomeFragment;
import com.evredex.drugshop.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

/** J19–J27: log in, third-party login, register, forgot password, my page, account, password, avatar, email. */
public class AccountJobsTest extends JobTestSupport {

	/**
	 * The first row of the server's users table. j24 writes alias and points into it before
	 * opening the member page and expects the page to show them, and j22 and j23 read its password
	 * after a change, so the tests treat this row as the server's live record.
	 */
	private JSONObject seedUser() {
		return server.table("users").getJSONObject(0);
	}

	/** Logged in as the seed user, as the login screen leaves it. */
	private void logInSeed() {
		// Wraps the seed row under the key "user" in a one-entry map, the shape UserPrefs.saveUser
		// is given here.
		UserPrefs.saveUser(context, Collections.<String, Object>singletonMap("user", seedUser()));
	}



	/**
	 * Reads one stored user value through UserPrefs; the tests expect null for user_id when nobody
	 * is logged in or after a logout.
	 */
	private String pref(String key) {
		return UserPrefs.getUserValue(context, key);
	}

	/**
	 * Looks up the code the server recorded for a mobile under "sms_codes"; it is null when no
	 * code was sent to that number, which registrationNeedsTheCodeSentAndANewPhone and
	 * aWrongResetCodeStopsTheFlow rely on.
	 */
	private String smsCode(String mobile) {
		return server.data().getJSONObject("sms_codes").getString(mobile);
	}

	/**
	 * Opens the logged-in change screen with an empty Intent, enters the same password in both
	 * fields and submits. The reply is asynchronous, so callers then wait for the screen to finish
	 * or for its dialog to close.
	 */
	private HPDSUserChangePasswordActivity changePassword(String password) {
		HPDSUserChangePasswordActivity change = open(HPDSUserChangePasswordActivity.class, new Intent());
		type(change, R.id.ev_paw_number_one, password);
		type(change, R.id.ev_paw_number_two, password);
		click(change, R.id.btn_sure);
		return change;
	}

	/** Gives a refused request time to come back: the app does nothing on a refusal. */
	private static void settle() throws InterruptedException {
		// A fixed one-second window: a refused request shows no toast or dialog to wait for, so
		// the looper is idled for the whole second and the caller then checks that nothing
		// changed.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void j19_logInWithMobileAndPassword() throws Exception {
		HYDSLoginActivity login = open(HYDSLoginActivity.class, new Intent());
		type(login, R.id.edt_get_phonenumber, "13800138000");
		// The first submit carries only the mobile; the toast is read straight after the click,
		// with no wait, so the empty-password check runs before any request.
		click(login, R.id.btn_submit_login);
		assertEquals("密码不能为空哦", ShadowToast.getTextOfLatestToast());

		type(login, R.id.ev_login_password, "123456");
		click(login, R.id.btn_submit_login);
		// Success shows as the screen finishing. The checks below read what the login reply
		// stored: the seed user's ids, name and session, plus address id "1" in the separate
		// "Address" preferences.
		waitFor(login::isFinishing);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", pref("user_id"));
		assertEquals("1001", pref("member_id"));
		assertEquals("测试用户", pref("user_name"));
		assertEquals(seedUser().getString("session_id"), pref("session_id"));
		assertEquals("1", context.getSharedPreferences("Address", Context.MODE_PRIVATE).getString("address_id", null));
	}

	@Test
	public void j20_thirdPartyLoginIsCancelled() {
		HYDSLoginActivity login = open(HYDSLoginActivity.class, new Intent());
		// All three third-party buttons are tapped, but only the latest toast is read, so the
		// cancel message is asserted for the last one only; the screen stays open and no user_id
		// is stored.
		click(login, R.id.lay_login_qq);
		click(login, R.id.lay_login_sina);
		click(login, R.id.lay_login_weixin);
		assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(pref("user_id"));
	}

	@Test
	public void j21_registerBySmsCode() throws Exception {
		HYDSRegisterActivity register = open(HYDSRegisterActivity.class, new Intent());
		// The mobile goes into the field named ev_email, and the same text goes into ev_password
		// and ev_alias; the check box must be ticked before submitting.
		type(register, R.id.ev_email, "13900001111");
		type(register, R.id.ev_password, "abc123");
		type(register, R.id.ev_alias, "abc123");
		((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
		click(register, R.id.btn_submit_register);
		// The register screen finishes and leaves the code screen's Intent queued; opening that
		// same Intent carries the register step's data into the code step.
		waitFor(register::isFinishing);
		Intent codeScreen = next(register);
		assertEquals(HPDSRegisterLoginCodeActivity.class.getName(), codeScreen.getComponent().getClassName());

		HPDSRegisterLoginCodeActivity code = open(HPDSRegisterLoginCodeActivity.class, codeScreen);
		// Types the code the server stored for this mobile, so the test needs no fixed code.
		type(code, R.id.edt_get_code, smsCode("13900001111"));
		click(code, R.id.btn_submit_register);
		waitFor(code::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13900001111", pref("mobile"));
		// The new account is row 1, after the seed row; its password is kept as
		// AppUtils.hashObjects of the plain text, and the stored user_id must match that row.
		assertEquals(AppUtils.hashObjects("abc123"), server.table("users").getJSONObject(1).getString("password"));
		assertEquals(server.table("users").getJSONObject(1).getString("user_id"), pref("user_id"));

		// J55: the new member's sharing lists hold no one else's posts or comments
		HPDSHealthShareActivity share = open(HPDSHealthShareActivity.class, new Intent());
		// Both pages of the sharing screen must be empty for a new member. The loop first waits
		// until each page's ViewFlipper has moved off the LoadingView; otherwise a count of 0
		// could only mean the list had not loaded yet.
		for (int page = 0; page < 2; page++) {
			ListView list = ArticleJobsTest.pageList(share, page);
			waitFor(() -> !(((ViewFlipper) list.getParent()).getCurrentView() instanceof LoadingView));
			assertEquals(0, ArticleJobsTest.rows(list));
		}
	}

	@Test
	public void j22_forgotPasswordResetsItBySms() throws Exception {
		HPDSForgetPasswordActivity forget = open(HPDSForgetPasswordActivity.class, new Intent());
		type(forget, R.id.ev_forget_paw_phone_number, "13800138000");
		click(forget, R.id.img_getcode);
		// The code request replies asynchronously, so the test waits for the success toast before
		// reading the code from the server.
		waitFor(() -> "发送短信验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.edt_getcode, smsCode("13800138000"));
		click(forget, R.id.btn_the_next_step);
		// After a correct code the forgot screen finishes; its queued Intent then opens the reset
		// screen.
		waitFor(forget::isFinishing);

		HPDSChangePasswordActivity change = open(HPDSChangePasswordActivity.class, next(forget));
		type(change, R.id.ev_paw_number_one, "654321");
		type(change, R.id.ev_paw_number_two, "654321");
		click(change, R.id.btn_sure);
		waitFor(change::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		// The reset is checked on the server: the seed row's password becomes the hash of 654321.
		assertEquals(AppUtils.hashObjects("654321"), seedUser().getString("password"));
	}

	@Test
	public void j23_changePasswordFromTheAccountScreen() throws Exception {
		logInSeed();
		HPDSAccountInformationActivity account = open(HPDSAccountInformationActivity.class, new Intent());
		click(account, R.id.rel_change_password);
		// Only the Intent's target is checked here; changePassword then opens the change screen
		// again with an empty Intent.
		assertEquals(HPDSUserChangePasswordActivity.class.getName(), next(account).getComponent().getClassName());

		HPDSUserChangePasswordActivity change = changePassword("888888");
		waitFor(change::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(AppUtils.hashObjects("888888"), seedUser().getString("password"));
	}

	@Test
	public void j24_myPageShowsTheMemberOrTheGuest() throws Exception {
		HPDSMyHomeActivity guest = open(HPDSMyHomeActivity.class, new Intent());
		// With no user stored, the page hosts MyHomeFragment. Its login and register buttons each
		// queue one Intent, and next() takes them off the queue in order, so the second call sees
		// the register Intent.
		assertTrue(guest.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MyHomeFragment);
		click(guest, R.id.btn_login);
		assertEquals(HYDSLoginActivity.class.getName(), next(guest).getComponent().getClassName());
		click(guest, R.id.btn_registration);
		assertEquals(HYDSRegisterActivity.class.getName(), next(guest).getComponent().getClassName());

		logInSeed();
		// The edits go into the server row before the member page opens. The points field is
		// filled by a reply, so the test waits on it before reading the name and sex.
		seedUser().put("alias", "老王");
		seedUser().put("total_integral", "5200");
		HPDSMyHomeActivity member = open(HPDSMyHomeActivity.class, new Intent());
		assertTrue(member.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MemberHomeFragment);
		TextView points = member.findViewById(R.id.tv_useable_integral);
		waitFor(() -> points.getText().toString().equals("5200"));
		assertEquals("老王", ((TextView) member.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("男", ((TextView) member.findViewById(R.id.tv_sex_name)).getText().toString());
		click(member, R.id.lay_account_information);
		assertEquals(HPDSAccountInformationActivity.class.getName(), next(member).getComponent().getClassName());
		click(member, R.id.rl_check_update);
		// The update check answers with its toast straight after the click.
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j25_logoutShowsTheGuestPage() {
		logInSeed();
		// Built through a controller rather than open(), so the same home activity can be paused
		// and resumed after the logout.
		ActivityController<HPDSMyHomeActivity> home = Robolectric.buildActivity(HPDSMyHomeActivity.class).setup();
		click(home.get(), R.id.lay_account_information);
		// Opens the account screen with the Intent the home page queued; the screen shows the seed
		// user's name and mobile.
		HPDSAccountInformationActivity account = open(HPDSAccountInformationActivity.class, next(home.get()));
		assertEquals("测试用户", ((TextView) account.findViewById(R.id.edt_username)).getText().toString());
		assertEquals("13800138000", ((TextView) account.findViewById(R.id.edt_phonenumber)).getText().toString());

		click(account, R.id.btn_remove);
		// The remove button shows a confirm dialog. Confirming finishes the account screen at
		// once, with no wait, and clears the user values and every entry of the "Address"
		// preferences.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_unbind_ok).performClick();
		assertTrue(account.isFinishing());
		assertNull(pref("user_id"));
		assertTrue(context.getSharedPreferences("Address", Context.MODE_PRIVATE).getAll().isEmpty());
		// Pausing and resuming makes the home page choose its fragment again; with the user gone
		// it must switch back to MyHomeFragment.
		home.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MyHomeFragment);
	}

	/** Taps the avatar, picks a picture from the gallery; returns the crop screen's Intent. */
	private Intent pickAndCropAvatar(HPDSAccountInformationActivity account) throws Exception {
		// A real 64x48 JPEG is written with ImageIO, so the crop step has a readable file.
		File picture = new File(context.getCacheDir(), "picked.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		click(account, R.id.img_user);
		// Tapping the avatar opens a dialog; its gallery button queues an ACTION_GET_CONTENT
		// Intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
		Intent pick = next(account);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Hands back the file Uri as the gallery's result. The account screen answers by queuing
		// the crop screen, and that Intent is returned so the crop result can later be delivered
		// against it.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return next(account);
	}

	@Test
	public void j26_changeAvatarFromTheGallery() throws Exception {
		logInSeed();
		HPDSAccountInformationActivity account = open(HPDSAccountInformationActivity.class, new Intent());
		Intent cropIntent = pickAndCropAvatar(account);
		CropImageActivity crop = open(CropImageActivity.class, cropIntent);
		click(crop, R.id.btn_crop_save);
		Intent cropped = shadowOf(crop).getResultIntent();
		// The cropped file's bytes are read before the result goes back, so they can be compared
		// with what the server serves.
		byte[] sent = Files.readAllBytes(new File(cropped.getStringExtra("path")).toPath());
		// Delivering the crop result to the account screen starts the upload; success finishes the
		// screen.
		shadowOf(account).receiveResult(cropIntent, shadowOf(crop).getResultCode(), cropped);
		waitFor(account::isFinishing);
		assertEquals("修改头像成功！", ShadowToast.getTextOfLatestToast());
		String avatar = pref("avatar");
		assertEquals(seedUser().getString("avatar"), avatar);
		// Fetches the new avatar URL from the server and expects exactly the cropped bytes, which
		// shows the upload sent the crop output unchanged.
		try (InputStream in = new URL(avatar).openStream()) {
			assertArrayEquals(sent, in.readAllBytes());
		}
	}

	@Test
	public void j27_bindEmailFromTheAccountScreen() throws Exception {
		logInSeed();
		HPDSAccountInformationActivity account = open(HPDSAccountInformationActivity.class, new Intent());
		click(account, R.id.rel_email);
		HPDSBindingMailboxActivity mailbox = open(HPDSBindingMailboxActivity.class, next(account));
		type(mailbox, R.id.edt_email, "wang@example");
		click(mailbox, R.id.btn_the_next_step);
		// "wang@example" is refused on the click itself, before any request, because the toast is
		// read without waiting.
		assertEquals("邮箱不正确！", ShadowToast.getTextOfLatestToast());

		type(mailbox, R.id.edt_email, "wang@example.com");
		click(mailbox, R.id.btn_the_next_step);
		waitFor(mailbox::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The bound address is checked on the seed row.
		assertEquals("wang@example.com", seedUser().getString("email"));
	}

	// Rules and error paths these jobs rest on

	@Test
	public void aFailedLoginLogsNobodyInAndKeepsTheScreenForAnotherTry() throws Exception {
		HYDSLoginActivity login = open(HYDSLoginActivity.class, new Intent());
		type(login, R.id.edt_get_phonenumber, "13800138000");
		type(login, R.id.ev_login_password, "000000");
		click(login, R.id.btn_submit_login);
		// With a wrong password the request's dialog must close, the failure toast shows, and no
		// user is stored.
		closes(ShadowDialog.getLatestDialog());
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(pref("user_id"));

		// The second try points the base URL at a closed port. A toast count of 2 shows that a new
		// failure toast was raised for the network error, rather than the first one still being
		// the latest.
		cutNetwork();
		click(login, R.id.btn_submit_login);
		closes(ShadowDialog.getLatestDialog());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void accountChangesWithoutNetworkCloseTheirDialogs() throws Exception {
		logInSeed();
		HPDSAccountInformationActivity account = open(HPDSAccountInformationActivity.class, new Intent());
		Intent cropIntent = pickAndCropAvatar(account);
		CropImageActivity crop = open(CropImageActivity.class, cropIntent);
		click(crop, R.id.btn_crop_save);
		// The crop is saved while the server is still reachable; only the avatar upload that
		// follows the result meets the cut network.
		cutNetwork();
		shadowOf(account).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		closes(ShadowDialog.getLatestDialog());
		assertFalse(account.isFinishing());

		// The base URL stays cut for the rest of the test, so the logged-in change, the reset and
		// the email binding each fail; every dialog must close and every screen must stay open for
		// another try.
		HPDSUserChangePasswordActivity change = changePassword("888888");
		closes(ShadowDialog.getLatestDialog(), change);
		// The reset screen is opened directly with a mobile extra, without walking the forgot
		// flow.
		HPDSChangePasswordActivity reset = open(HPDSChangePasswordActivity.class, new Intent().putExtra("mobile", "13800138000"));
		type(reset, R.id.ev_paw_number_one, "654321");
		type(reset, R.id.ev_paw_number_two, "654321");
		click(reset, R.id.btn_sure);
		closes(ShadowDialog.getLatestDialog(), reset);
		HPDSBindingMailboxActivity mailbox = open(HPDSBindingMailboxActivity.class, new Intent());
		type(mailbox, R.id.edt_email, "wang@example.com");
		click(mailbox, R.id.btn_the_next_step);
		closes(ShadowDialog.getLatestDialog(), mailbox);
	}

	@Test
	public void registrationNeedsTheCodeSentAndANewPhone() throws Exception {
		// The code screen is opened directly with a phone number and a password extra, skipping
		// the register screen.
		Intent codeScreen = new Intent().putExtra("phoneNumber", "13900002222").putExtra("pwd", "abc123");
		HPDSRegisterLoginCodeActivity code = open(HPDSRegisterLoginCodeActivity.class, codeScreen);
		click(code, R.id.img_getcode);
		waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
		// Prefixing "x" makes the typed code differ from the stored one whatever that code is, so
		// registration must fail and the users table must keep only the seed row.
		type(code, R.id.edt_get_code, "x" + smsCode("13900002222"));
		click(code, R.id.btn_submit_register);
		waitFor(() -> "注册失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(code.isFinishing());
		assertEquals(1, server.table("users").size());
		assertNull(pref("user_id"));

		HYDSRegisterActivity register = open(HYDSRegisterActivity.class, new Intent());
		// 13800138000 is the seed user's mobile. Registering it again is refused with nothing
		// visible, so settle() waits the fixed second; the test then checks that the screen stays
		// open and no code was recorded for that number.
		type(register, R.id.ev_email, "13800138000");
		type(register, R.id.ev_password, "abc123");
		type(register, R.id.ev_alias, "abc123");
		((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
		click(register, R.id.btn_submit_register);
		settle();
		assertFalse(register.isFinishing());
		assertNull(smsCode("13800138000"));
	}

	@Test
	public void aWrongResetCodeStopsTheFlow() throws Exception {
		HPDSForgetPasswordActivity forget = open(HPDSForgetPasswordActivity.class, new Intent());
		type(forget, R.id.ev_forget_paw_phone_number, "13800138000");
		click(forget, R.id.img_getcode);
		// Waits on the server for the stored code rather than on a toast.
		waitFor(() -> smsCode("13800138000") != null);
		// Picks a code sure to be wrong: 111111 if the stored code is 000000, otherwise 000000.
		type(forget, R.id.edt_getcode, "000000".equals(smsCode("13800138000")) ? "111111" : "000000");
		click(forget, R.id.btn_the_next_step);
		settle();
		assertFalse(forget.isFinishing());
		// No reset screen is queued.
		assertNull(next(forget));
	}
}
