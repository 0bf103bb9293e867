/*
 * Drives the consulting screens end to end under Robolectric against the test server's tables. It
 * covers the online question form with a department and a photo, the hotline and callback forms,
 * and the member's physician list with its footer. Each test builds its screens through start or
 * open, then fills fields and clicks as a user would. It then waits for the server's answer before
 * it reads toasts, the intents the screens started and the rows the server kept. The failure tests
 * stop the server or cut the network only after the form is ready, so that only the submit fails.
 */
package com.evredex.drugshop.jobs;

import static com.evredex.drugshop.jobs.AskJobsTest.listIn;
import static com.evredex.drugshop.jobs.AskJobsTest.rows;
import static com.evredex.drugshop.jobs.AskJobsTest.textIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSAskTheEncyclopediaActivity;
import com.evredex.drugshop.HPDSEditMyHealthRecordActivity;
import com.evredex.drugshop.HPDSExclusivePhysicianActivity;
import com.evredex.drugshop.HPDSFreeCallBackActivity;
import com.evredex.drugshop.HPDSFreeCallBackSubmitActivity;
import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSOnlineConsultingSuccessActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.choosepicture.ImageStore;
import com.evredex.drugshop.choosepicture.TestPicActivity;
import com.evredex.drugshop.fragment.AskedQuestionsFragment;
import com.evredex.drugshop.fragment.DoctorListFragment;
import com.evredex.drugshop.fragment.OnlineConsultFragment;
import com.evredex.drugshop.fragment.TelephoneConsultationFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

/** J44–J46: asking online with photos, the phone callback, the member's physicians; and their rules. */
public class ConsultJobsTest extends JobTestSupport {

	/**
	 * Clears the picked photos before every test, so photo grid counts start from the same state
	 * whatever test ran before.
	 */
	@Before
	public void noPhotosPicked() {
		ImageStore.clear();
	}

	@Test
	public void j44QuestionWithAPhotoIsKeptAsTheMembersAndRelatedQuestionsFollow() throws Exception {
		// Member 1001 is logged in, so the question is kept under member_id 1001 and the asked
		// list shows this member's questions.
		logIn("1", "1001");
		ActivityController<HPDSAskTheEncyclopediaActivity> mine = start(HPDSAskTheEncyclopediaActivity.class, new Intent());
		ListView asked = listIn(mine.get(), AskedQuestionsFragment.class);
		// The member starts with one earlier question. The screen is then paused so that its
		// resume at the end reloads the list.
		waitFor(() -> rows(asked) == 1);
		mine.pause();

		ActivityController<HPDSInquiryConsultingActivity> consulting = start(HPDSInquiryConsultingActivity.class, new Intent());
		View form = fragment(consulting.get(), OnlineConsultFragment.class).getView();
		((EditText) form.findViewById(R.id.edt_description)).setText("胃胀反酸一个星期了，饭后更明显");
		// A submit with a description but no department stops at the department check and sends
		// nothing.
		form.findViewById(R.id.btn_subit).performClick();
		assertEquals("科室不能为空哦", ShadowToast.getTextOfLatestToast());
		// Position 0 is the first department, which is sent as cid1 "1" below.
		pickDepartment(form.findViewById(R.id.rel_department), 0);
		assertEquals("内科", textIn(form, R.id.tv_department_name));

		// A real JPEG file, so the upload can later be compared with it byte for byte.
		File photo = photo(context, "stomach.jpg");
		pickPhoto(consulting, form, photo);
		((EditText) form.findViewById(R.id.edt_if_a_doctor)).setText("慢性胃炎");
		((ToggleButton) form.findViewById(R.id.btn_toggle)).setChecked(true);
		((RadioButton) form.findViewById(R.id.edit_sex_man)).setChecked(true);
		((EditText) form.findViewById(R.id.edt_age_number)).setText("30");
		// This second submit has every field filled: the case-history toggle is checked, the male
		// radio is sent as sex "1" and the age as "30".
		form.findViewById(R.id.btn_subit).performClick();
		// The form finishes once the submit succeeds and stays on failure (see the next test).
		// Waiting on isFinishing therefore waits for the server's answer.
		waitFor(() -> consulting.get().isFinishing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		// The question just sent is the table's last row, after the member's earlier one.
		JSONObject kept = server.table("questions").getJSONObject(server.table("questions").size() - 1);
		assertEquals(Arrays.asList("胃胀反酸一个星期了，饭后更明显", "1", "慢性胃炎", "1", "30", "1001"),
				Arrays.asList(kept.getString("description"), kept.getString("cid1"), kept.getString("case_history"),
						kept.getString("sex"), kept.getString("age"), kept.getString("member_id")));
		// One image is listed with the question, and the first uploads row holds the photo's bytes
		// Base64-encoded.
		assertEquals(1, kept.getJSONArray("images").size());
		assertArrayEquals(Files.readAllBytes(photo.toPath()),
				Base64.getDecoder().decode(server.table("uploads").getJSONObject(0).getString("data")));

		// Opens the screen the form started on success, from the intent it sent.
		HPDSOnlineConsultingSuccessActivity success = open(HPDSOnlineConsultingSuccessActivity.class, next(consulting.get()));
		ListView related = success.findViewById(R.id.listview);
		// The success screen lists three related questions; the first is checked by its title.
		assertEquals(3, rows(related));
		assertEquals("感冒流鼻涕需要吃药吗", text(related, 0, R.id.tv_quetitle_one));

		// Resuming the paused list screen reloads it: it now shows two questions, with the new one
		// first.
		mine.resume();
		waitFor(() -> rows(asked) == 2);
		assertEquals("胃胀反酸一个星期了，饭后更明显", text(asked, 0, R.id.tv_content));
		// A new form opened after the submit still shows one cell in its photo grid.
		HPDSInquiryConsultingActivity again = open(HPDSInquiryConsultingActivity.class, new Intent());
		GridView photos = fragment(again, OnlineConsultFragment.class).getView().findViewById(R.id.noScrollgridview);
		assertEquals(1, photos.getAdapter().getCount());
	}

	/** J44: a question that cannot be sent closes the upload dialog and says so; the form stays. */
	@Test
	public void aFailedSubmitClosesTheUploadDialog() throws Exception {
		// Not logged in here. Only the description and a department are filled, which is enough
		// for the form to start its upload.
		ActivityController<HPDSInquiryConsultingActivity> consulting = start(HPDSInquiryConsultingActivity.class, new Intent());
		View form = fragment(consulting.get(), OnlineConsultFragment.class).getView();
		((EditText) form.findViewById(R.id.edt_description)).setText("头痛两天");
		pickDepartment(form.findViewById(R.id.rel_department), 0);
		// The server is stopped after the department list has loaded, so only the submit's request
		// fails.
		server.stop();
		form.findViewById(R.id.btn_subit).performClick();
		// The dialog is read right after the click, while the submit is still running, so it is
		// the upload dialog.
		Dialog upload = ShadowDialog.getLatestDialog();
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast the dialog is closed and the form is not finishing, so what was
		// typed stays.
		assertFalse(upload.isShowing());
		assertFalse(consulting.get().isFinishing());
	}

	@Test
	public void j45HotlineDialsAndTheCallbackFormSendsPhoneAndDepartment() throws Exception {
		// Opens the consulting screen and takes its telephone tab's fragment.
		HPDSInquiryConsultingActivity consulting = open(HPDSInquiryConsultingActivity.class, new Intent());
		View phoneTab = fragment(consulting, TelephoneConsultationFragment.class).getView();
		phoneTab.findViewById(R.id.rel_free_call).performClick();
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		Intent dial = next(consulting);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		phoneTab.findViewById(R.id.rel_free_call_back).performClick();
		// The callback form is opened from the intent its row started.
		HPDSFreeCallBackActivity form = open(HPDSFreeCallBackActivity.class, next(consulting));

		((EditText) form.findViewById(R.id.edt_get_phonenumber)).setText("13900001111");
		// A phone number alone is refused until a department is picked.
		form.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		assertEquals("请选择科室!", ShadowToast.getTextOfLatestToast());
		pickDepartment(form.findViewById(R.id.rel_choice_of_the_department), 0);
		form.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		// The form finishes once the server accepts the callback.
		waitFor(form::isFinishing);
		assertEquals("提交成功，医生将尽快给您回电", ShadowToast.getTextOfLatestToast());
		// The first calls row holds the typed phone and the first department's cid1 "1".
		JSONObject call = server.table("calls").getJSONObject(0);
		assertEquals(Arrays.asList("13900001111", "1"), Arrays.asList(call.getString("phone"), call.getString("cid1")));

		// The screen after the form lists three related questions; row 1 is checked by its title.
		HPDSFreeCallBackSubmitActivity done = open(HPDSFreeCallBackSubmitActivity.class, next(form));
		ListView related = done.findViewById(R.id.listview);
		assertEquals(3, rows(related));
		assertEquals("饭后胃胀是胃炎吗", text(related, 1, R.id.tv_quetitle_one));
	}

	@Test
	public void j46PhysiciansComeWithTheHealthRecordAndOfferCallbackCallAndAsk() throws Exception {
		logIn("1", "1001");
		// The mobile stored in the account's shared preferences is what the footer's phone field
		// shows further down.
		context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit().putString("mobile", "13800138000").commit();
		ActivityController<HPDSExclusivePhysicianActivity> physicians = start(HPDSExclusivePhysicianActivity.class, new Intent());
		View page = fragment(physicians.get(), DoctorListFragment.class).getView();
		// The health archives button is looked up in a loop, because it appears in the page only
		// after the page has loaded.
		waitFor(() -> page.findViewById(R.id.btn_health_archives) != null);
		page.findViewById(R.id.btn_health_archives).performClick();
		Intent record = next(physicians.get());
		assertEquals(HPDSEditMyHealthRecordActivity.class.getName(), record.getComponent().getClassName());
		// The record editor is opened with type "1".
		assertEquals("1", record.getStringExtra("type"));

		// The record as the editor's Member.recode leaves it (J39, the health jobs' test).
		JSONObject saved = new JSONObject();
		saved.put("user_id", "1");
		saved.put("name", "测试用户");
		// A health record for user 1 is added on the server before the pause and resume, so the
		// resumed page reloads with it and shows the doctors.
		server.table("health_records").add(saved);
		physicians.pause().resume();
		ListView doctors = fragment(physicians.get(), DoctorListFragment.class).listView;
		waitFor(() -> rows(doctors) > 0);
		// Two doctors, each row showing a name and a number.
		assertEquals(2, rows(doctors));
		assertEquals(Arrays.asList("陈医生", "2", "刘医生", "1"), Arrays.asList(text(doctors, 0, R.id.tv_doctors_name),
				text(doctors, 0, R.id.tv_doctors_number), text(doctors, 1, R.id.tv_doctors_name), text(doctors, 1, R.id.tv_doctors_number)));
		// A row built fresh from the wrapped adapter for position 1, the second doctor, carries
		// the adapter's click listener. Its ask button can therefore be tapped without any layout
		// pass.
		View row = ((HeaderViewListAdapter) doctors.getAdapter()).getWrappedAdapter().getView(1, null, doctors);
		row.findViewById(R.id.btn_now).performClick();
		Intent ask = next(physicians.get());
		assertEquals(HPDSInquiryConsultingActivity.class.getName(), ask.getComponent().getClassName());
		// The ask screen gets the second doctor's uid "902" as an extra.
		assertEquals("902", ask.getStringExtra("uid"));

		// HeaderViewListAdapter hands back the footer view that was added, so clicks on it reach
		// the listeners the page set.
		View footer = footerWith(doctors, R.id.edt_get_phonenumber);
		assertEquals("13800138000", textIn(footer, R.id.edt_get_phonenumber));
		footer.findViewById(R.id.rel_free_call_back).performClick();
		// The callback is sent with the stored mobile; its success toast is awaited before the
		// calls table is read.
		waitFor(() -> "提交手机号码成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800138000", server.table("calls").getJSONObject(0).getString("phone"));
		// The footer's call row opens the dialer.
		footer.findViewById(R.id.rel_free_call).performClick();
		assertEquals(Intent.ACTION_DIAL, next(physicians.get()).getAction());
	}

	/** J46: a callback asked for with no network closes its progress dialog and says it failed. */
	@Test
	public void aCallbackWithoutNetworkClosesItsDialog() throws Exception {
		logIn("1", "1001");
		context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit().putString("mobile", "13800138000").commit();
		// The health record is added before the screen starts, so the doctor list loads on its
		// first pass.
		server.table("health_records").add(new JSONObject().fluentPut("user_id", "1").fluentPut("name", "测试用户"));
		ActivityController<HPDSExclusivePhysicianActivity> physicians = start(HPDSExclusivePhysicianActivity.class, new Intent());
		ListView doctors = fragment(physicians.get(), DoctorListFragment.class).listView;
		waitFor(() -> rows(doctors) > 0);
		View footer = footerWith(doctors, R.id.rel_free_call_back);
		// The network is cut only after the list has loaded, so the callback's request is the one
		// that fails.
		cutNetwork();
		footer.findViewById(R.id.rel_free_call_back).performClick();
		closes(ShadowDialog.getLatestDialog());
		assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPhoneThatHadItsCallbacksTodayIsRefusedAndTheFormStays() throws Exception {
		// Three calls rows for the same phone, each dated today in LocalDate's yyyy-MM-dd form, so
		// a fourth request that day is refused.
		for (int i = 0; i < 3; i++)
			server.table("calls").add(new JSONObject().fluentPut("phone", "13900002222").fluentPut("date", LocalDate.now().toString()));
		HPDSFreeCallBackActivity form = open(HPDSFreeCallBackActivity.class, new Intent());
		((EditText) form.findViewById(R.id.edt_get_phonenumber)).setText("13900002222");
		// Position 1 picks the second department. With phone and department both set, the refusal
		// can only come from the day's count.
		pickDepartment(form.findViewById(R.id.rel_choice_of_the_department), 1);
		form.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		waitFor(() -> "同一天 同一号码不可重复提交3次!!".equals(ShadowToast.getTextOfLatestToast()));
		// No next screen is started, and the form stays open.
		assertNull(next(form));
		assertFalse(form.isFinishing());
	}

	@Test
	public void aFreeCallBackWithoutNetworkClosesItsDialogAndKeepsTheForm() throws Exception {
		HPDSFreeCallBackActivity form = open(HPDSFreeCallBackActivity.class, new Intent());
		((EditText) form.findViewById(R.id.edt_get_phonenumber)).setText("13900002222");
		pickDepartment(form.findViewById(R.id.rel_choice_of_the_department), 1);
		// Phone and department are filled first, so the form passes its checks and only the
		// request can fail.
		cutNetwork();
		form.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		closes(ShadowDialog.getLatestDialog(), form);
	}

	/** Opens the department dialog from its row, waits for the departments of evredex_pro.db and picks one. */
	private static void pickDepartment(View row, int position) throws InterruptedException {
		// The click opens the department dialog, which is then the latest dialog.
		row.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView departments = dialog.findViewById(R.id.department_listview);
		// The department list fills after the dialog opens. Five rows mark it loaded, and picking
		// earlier could hit a partial list.
		waitFor(() -> departments.getAdapter().getCount() == 5);
		// performItemClick with a null view calls the list's item-click listener for that position
		// directly.
		departments.performItemClick(null, position, 0);
	}

	/** Adds a photo as the app does: the camera dialog, 相册 (TestPicActivity), the system picker's answer. */
	private void pickPhoto(ActivityController<HPDSInquiryConsultingActivity> consulting, View form, File file)
			throws InterruptedException {
		GridView grid = form.findViewById(R.id.noScrollgridview);
		// The grid's count is taken first so the wait below can tell when exactly one photo has
		// been added.
		int before = grid.getAdapter().getCount();
		form.findViewById(R.id.rel_upload_photo).performClick();
		// The camera dialog's choose-image button starts TestPicActivity, which is opened from the
		// intent the form sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
		TestPicActivity picker = open(TestPicActivity.class, next(consulting.get()));
		// TestPicActivity starts the system picker for a result; that request's intent is taken
		// and checked to be ACTION_PICK.
		Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers that request as the picker would, with RESULT_OK and the file's Uri as data.
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The form is paused and resumed before the wait, and its grid is then expected to grow by
		// exactly one cell.
		consulting.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == before + 1);
	}

	private static File photo(Context context, String name) throws Exception {
		File file = new File(context.getCacheDir(), name);
		// A 40 by 30 RGB image, all black as a fresh BufferedImage is, written as a JPEG into the
		// app's cache directory.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		intent.setClass(context, type);
		// setup() runs create, start, postCreate and resume and makes the activity visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Idling the main looper runs what those callbacks posted. The controller is returned so
		// that a test can pause and resume the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		// Returns the first added support fragment of the type. If none is found, it fails with an
		// AssertionError naming the type.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return type.cast(fragment);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The list footer holding a view. */
	private static View footerWith(ListView list, int viewId) {
		// Footer positions are the last getFooterViewsCount() positions. For example, with one
		// header, two doctor rows and one footer, getCount() is 4 and only position 3 is tried.
		for (int i = list.getCount() - list.getFooterViewsCount(); i < list.getCount(); i++) {
			View footer = list.getAdapter().getView(i, null, list);
			if (footer.findViewById(viewId) != null)
				return footer;
		}
		// No footer holds a view with that id.
		throw new AssertionError("no footer");
	}

	/** J44: the case history, typed once its toggle shows the field, is sent. */
	@Test
	public void caseHistoryTypedAfterTheToggleIsSent() throws Exception {
		// A fresh form with only the fields needed to submit, plus the case history.
		ActivityController<HPDSInquiryConsultingActivity> consulting = start(HPDSInquiryConsultingActivity.class, new Intent());
		View form = fragment(consulting.get(), OnlineConsultFragment.class).getView();
		((EditText) form.findViewById(R.id.edt_description)).setText("头痛两天");
		pickDepartment(form.findViewById(R.id.rel_department), 0);
		((ToggleButton) form.findViewById(R.id.btn_toggle)).setChecked(true);
		((EditText) form.findViewById(R.id.edt_if_a_doctor)).setText("偏头痛");
		form.findViewById(R.id.btn_subit).performClick();
		waitFor(() -> consulting.get().isFinishing());
		// The last questions row is the one just sent, and its case_history is the typed text.
		assertEquals("偏头痛", server.table("questions").getJSONObject(server.table("questions").size() - 1).getString("case_history"));
	}
}
