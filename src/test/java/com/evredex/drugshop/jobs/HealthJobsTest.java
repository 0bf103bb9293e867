/*
 * Drives the health tool screens under Robolectric: the tools menu and its gender dialog, the BMI
 * and basal-metabolism calculators with their validation toasts, the weight-loss plans, the
 * body-map self-examination, and the health record page and editor. Each test clicks or types into
 * a screen, then checks a toast, the text shown, or the Intent the screen started. Server tables
 * are seeded before a screen loads and read afterward to see what was saved. The helpers read one
 * field from each Map row of an adapter view, send synthetic touches at a chosen x, tap a dialog
 * list row and build ordered JSON rows.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSBasalMetabolismActivity;
import com.evredex.drugshop.HPDSBaselMetabolismResultsActivity;
import com.evredex.drugshop.HPDSConditionsForDetailsActivity;
import com.evredex.drugshop.HPDSDownsizingPlanFeMaleActivity;
import com.evredex.drugshop.HPDSDownsizingPlanMaleActivity;
import com.evredex.drugshop.HPDSEditMyHealthRecordActivity;
import com.evredex.drugshop.HPDSHealthFileTestActivity;
import com.evredex.drugshop.HPDSHealthIndexActivity;
import com.evredex.drugshop.HPDSHealthIndexResult;
import com.evredex.drugshop.HPDSHealthSelfTestActivity;
import com.evredex.drugshop.HPDSMedicationReminderActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.HPDSSelfSxaminationActivity;
import com.evredex.drugshop.HPDSWeightLossPlanActivity;
import com.evredex.drugshop.HPDSWeightLossPlanDetailsActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J31–J34, J37–J39: health tools, self-examination and the health record. */
public class HealthJobsTest extends JobTestSupport {

	/**
	 * Lets a test check only which screen a click leads to, without opening it.
	 */
	private static String opened(Activity from) {
		return next(from).getComponent().getClassName();
	}




	/** One field of each row a list or gallery shows (its header and footer have none). */
	private static List<Object> values(AdapterView<?> list, String key) {
		// getCount includes header and footer positions; their items are not Maps, so the
		// instanceof check skips them, and a Map row lacking the key adds null.
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof Map)
				values.add(((Map<?, ?>) list.getItemAtPosition(i)).get(key));
		return values;
	}

	/**
	 * Both down time and event time are now, y is fixed at 50 and meta state is 0. The event goes
	 * straight to this view's dispatchTouchEvent and is recycled afterwards, so it must not be
	 * kept.
	 */
	private static void touch(View view, int action, float x) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 50, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void j31_healthToolsMenuOpensItsFourTools() {
		HPDSHealthSelfTestActivity menu = open(HPDSHealthSelfTestActivity.class, new Intent());
		menu.findViewById(R.id.rel_health_index).performClick();
		// opened is called right after each click, so each assertion pairs one tap with the screen
		// that tap started.
		assertEquals(HPDSHealthIndexActivity.class.getName(), opened(menu));
		menu.findViewById(R.id.rel_basal_metabolism).performClick();
		assertEquals(HPDSBasalMetabolismActivity.class.getName(), opened(menu));
		menu.findViewById(R.id.rel_the_alarm_clock).performClick();
		assertEquals(HPDSMedicationReminderActivity.class.getName(), opened(menu));

		menu.findViewById(R.id.rel_downsizing_plan).performClick();
		// The downsizing entry starts no screen; it shows a gender dialog, so the latest dialog is
		// the one to tap in.
		Dialog gender = ShadowDialog.getLatestDialog();
		gender.findViewById(R.id.rel_female).performClick();
		assertEquals(HPDSDownsizingPlanFeMaleActivity.class.getName(), opened(menu));
		// Choosing a gender also dismisses the dialog, so the second tap on rel_downsizing_plan
		// shows a new one.
		assertFalse(gender.isShowing());
		menu.findViewById(R.id.rel_downsizing_plan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_male).performClick();
		assertEquals(HPDSDownsizingPlanMaleActivity.class.getName(), opened(menu));
	}

	@Test
	public void j32_bmiFromHeightAndWeightWithCategoryAndAdviceAndSwipeToClose() {
		HPDSHealthIndexActivity form = open(HPDSHealthIndexActivity.class, new Intent());
		type(form, R.id.edt_weight_vlaue, "65");
		form.findViewById(R.id.btn_start_test).performClick();
		// Weight alone is refused with a toast and nothing is started, so next(form) below sees
		// only the second submit.
		assertEquals("身高不能为空!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_height_vlaue, "170");
		form.findViewById(R.id.btn_start_test).performClick();

		HPDSHealthIndexResult result = open(HPDSHealthIndexResult.class, next(form));
		// BMI is weight over height squared, shown with two decimals: 65 / (1.70 × 1.70) = 65 /
		// 2.89 = 22.491, shown as 22.49.
		assertEquals("22.49", text(result, R.id.tv_bmi));
		assertEquals("正常范围", text(result, R.id.tv_condition_value));
		assertEquals(result.getString(R.string.the_normal_range), text(result, R.id.tv_suggestions_value));

		View scrollView = result.findViewById(R.id.scrollView);
		// width must already be laid out and above zero, because Bitmap.createBitmap rejects a
		// zero width and all the touch x values would collapse to 0.
		int width = result.findViewById(R.id.sildingFinishLayout).getWidth();
		// The swipe starts near the left edge and goes to 80% of the layout's width in two MOVE
		// steps, all sent to the scroll view inside the sliding layout.
		touch(scrollView, MotionEvent.ACTION_DOWN, 5);
		touch(scrollView, MotionEvent.ACTION_MOVE, width * 0.4f);
		touch(scrollView, MotionEvent.ACTION_MOVE, width * 0.8f);
		touch(scrollView, MotionEvent.ACTION_UP, width * 0.8f);
		// idleFor advances the paused main looper by two seconds and runs whatever became due,
		// such as the posted steps of the slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// the platform draws a frame, in which the layout finishes sliding out
		result.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
		assertTrue(result.isFinishing());
	}

	@Test
	public void j33_basalMetabolismWithRelatedProductsAndArticles() throws Exception {
		HPDSBasalMetabolismActivity form = open(HPDSBasalMetabolismActivity.class, new Intent());
		type(form, R.id.edt_height_vlaue, "170");
		type(form, R.id.edt_weight_vlaue, "60");
		form.findViewById(R.id.btn_start_test).performClick();
		// With height and weight set but age empty, the submit is refused with a toast; the male
		// choice is made before the second submit.
		assertEquals("年龄不能为空!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_age_vlaue, "25");
		form.findViewById(R.id.edit_sex_man).performClick();
		form.findViewById(R.id.btn_start_test).performClick();

		HPDSBaselMetabolismResultsActivity result = open(HPDSBaselMetabolismResultsActivity.class, next(form));
		// The related products come in after the page opens, so the test waits until the gallery
		// holds goods 117 before reading anything.
		waitFor(() -> result.findViewById(R.id.gallery) != null
				&& values(result.findViewById(R.id.gallery), "goods_id").contains("117"));
		// body surface 0.0061*170 + 0.0128*60 - 0.1529 = 1.6521 m²; 231.6 / 1.6521 = 140.19
		assertEquals("140.19", text(result, R.id.tv_bmi));
		assertEquals("代谢率偏低", text(result, R.id.tv_condition_value));
		// The article list holds exactly one row, matched by its title.
		assertEquals(Arrays.asList("基础代谢与减肥"), values(result.findViewById(R.id.listview), "title"));

		result.findViewById(R.id.rel_more_related_articles).performClick();
		Intent more = next(result);
		assertEquals(HPDSRelatedAticleskeywordListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("代谢", more.getStringExtra("keyword"));
		result.findViewById(R.id.btn_go_to_slimming).performClick();
		// The slimming button starts the male plan screen and also finishes the result page.
		assertEquals(HPDSDownsizingPlanMaleActivity.class.getName(), opened(result));
		assertTrue(result.isFinishing());
	}

	@Test
	public void j34_weightLossPlansOpenThePlanItsDetailsAndTheBmiCheck() {
		HPDSDownsizingPlanMaleActivity male = open(HPDSDownsizingPlanMaleActivity.class, new Intent());
		male.findViewById(R.id.rel_one).performClick();
		HPDSWeightLossPlanActivity plan = open(HPDSWeightLossPlanActivity.class, next(male));
		plan.findViewById(R.id.btn_start).performClick();
		HPDSWeightLossPlanDetailsActivity details = open(HPDSWeightLossPlanDetailsActivity.class, next(plan));
		// rel_back finishes the details screen.
		details.findViewById(R.id.rel_back).performClick();
		assertTrue(details.isFinishing());
		male.findViewById(R.id.rel_weight_detection).performClick();
		assertEquals(HPDSHealthIndexActivity.class.getName(), opened(male));
		// On the male plan, the weight check leaves that screen open; the female one below
		// finishes.
		assertFalse(male.isFinishing());

		HPDSDownsizingPlanFeMaleActivity female = open(HPDSDownsizingPlanFeMaleActivity.class, new Intent());
		female.findViewById(R.id.rel_one).performClick();
		assertEquals(HPDSWeightLossPlanActivity.class.getName(), opened(female));
		female.findViewById(R.id.rel_weight_detection).performClick();
		assertEquals(HPDSHealthIndexActivity.class.getName(), opened(female));
		assertTrue(female.isFinishing());
	}

	@Test
	public void j37_bodyMapListsThatPartsSymptomsAndOpensTheCondition() throws Exception {
		HPDSSelfSxaminationActivity exam = open(HPDSSelfSxaminationActivity.class, new Intent());
		ListView symptoms = exam.findViewById(R.id.listview);
		// the first touch on the figure wires the body parts; the touched part then asks the server
		touch(exam.findViewById(R.id.home_layout_top_one), MotionEvent.ACTION_DOWN, 10);
		touch(exam.findViewById(R.id.img_male_one_1), MotionEvent.ACTION_DOWN, 10);
		// The symptom list fills from the server's answer, so the test waits for the three rows of
		// the touched front head part.
		waitFor(() -> symptoms.getAdapter().getCount() == 3);
		assertEquals("头痛", text(symptoms.getAdapter().getView(0, null, symptoms), R.id.tv_name));

		exam.findViewById(R.id.btn_toggle_male).performClick(); // the female figure
		assertEquals(View.VISIBLE, exam.findViewById(R.id.lay_female_one).getVisibility());
		touch(exam.findViewById(R.id.img_female_one_2), MotionEvent.ACTION_DOWN, 10);
		// The female front part gives one symptom; the figure toggle must come first so
		// lay_female_one is the visible layout.
		waitFor(() -> symptoms.getAdapter().getCount() == 1);
		exam.findViewById(R.id.btn_toggle_anti).performClick(); // her back
		assertEquals(View.VISIBLE, exam.findViewById(R.id.lay_female_two).getVisibility());
		touch(exam.findViewById(R.id.img_female_two_7), MotionEvent.ACTION_DOWN, 10);
		// The wait is on the first row's name, a condition the earlier part's rows cannot meet by
		// chance.
		waitFor(() -> "饭后背痛".equals(text(symptoms.getAdapter().getView(0, null, symptoms), R.id.tv_name)));

		// getView inflates a fresh row, whose lay_item click starts the condition details with
		// that row's catid.
		symptoms.getAdapter().getView(0, null, symptoms).findViewById(R.id.lay_item).performClick();
		Intent detail = next(exam);
		assertEquals(HPDSConditionsForDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("202", detail.getStringExtra("catid"));
	}

	@Test
	public void j38_myHealthRecordShowsTheSavedRecordAndItsRelatedItems() throws Exception {
		// Every row seeded below belongs to user 1, the logged-in user, and the health record's
		// status field is what the page shows.
		logIn("1", "1001");
		server.table("products").add(row("goods_id", "193", "goods_name", "别嘌醇片", "use_to", "用于痛风。",
				"goods_thumb", "http://img.drugshop.example/goods/193.jpg"));
		server.table("products").add(row("goods_id", "194", "goods_name", "秋水仙碱片", "use_to", "痛风急性发作。",
				"goods_thumb", "http://img.drugshop.example/goods/194.jpg"));
		server.table("questions").add(row("id", "791", "cid", "132", "title", "痛风发作脚踝肿痛怎么办",
				"description", "昨晚喝了啤酒。", "answers", "0", "keyword", "痛风"));
		server.table("articles").add(row("id", "593", "title", "痛风病人的饮食", "keywords", "痛风,饮食",
				"description", "少吃海鲜和动物内脏。", "litpic", ""));
		// the record as J39 leaves it
		server.table("health_records").add(row("user_id", "1", "name", "张三", "age", "50", "sex", "1",
				"height", "175", "weight", "80", "blood_type", "A型", "profession", "教师", "medical_history", "痛风",
				"status", "亚健康", "illness", "痛风", "confirmed_time", "2015-3-1", "is_surgery", "0",
				"surgery_name", "", "desc", "脚踝偶有肿痛"));
		HPDSHealthFileTestActivity file = open(HPDSHealthFileTestActivity.class, new Intent());
		waitFor(() -> file.findViewById(R.id.tv_sub_health) != null);
		assertEquals("亚健康", text(file, R.id.tv_sub_health));
		assertEquals("您处于亚健康状态，建议调整作息、减轻压力，并定期体检。",
				text(file, R.id.tv_suggest));
		// The gallery lists both products in the order they were added.
		assertEquals(Arrays.asList("193", "194"), values(file.findViewById(R.id.gallery), "goods_id"));
		assertEquals(Arrays.asList("痛风发作脚踝肿痛怎么办"), values(file.findViewById(R.id.listview_related_problems), "title"));
		assertEquals(Arrays.asList("痛风病人的饮食"), values(file.findViewById(R.id.listview_related_articles), "title"));

		file.findViewById(R.id.rel_more_related_problems).performClick();
		Intent more = next(file);
		assertEquals(HPDSQuestionKeywordListActivity.class.getName(), more.getComponent().getClassName());
		// The keyword passed on is the record's status, not its illness.
		assertEquals("亚健康", more.getStringExtra("keyword"));
		// The editor is filled from the same stored record.
		file.findViewById(R.id.rel_modify_the_file).performClick();
		HPDSEditMyHealthRecordActivity editor = open(HPDSEditMyHealthRecordActivity.class, next(file));
		assertEquals("张三", text(editor, R.id.tv_name_value));
		assertEquals("教师", text(editor, R.id.tv_profression_value));
	}

	@Test
	public void j39_createTheHealthRecordFromTheEmptyRecordPage() throws Exception {
		// No health record is seeded for this user, so the page shows its empty state, whose icon
		// starts the editor with type 1.
		logIn("1", "1001");
		HPDSHealthFileTestActivity file = open(HPDSHealthFileTestActivity.class, new Intent());
		waitFor(() -> file.findViewById(R.id.progressbar_loading_default_icon) != null);
		file.findViewById(R.id.progressbar_loading_default_icon).performClick();
		Intent create = next(file);
		assertEquals("1", create.getStringExtra("type"));

		HPDSEditMyHealthRecordActivity editor = open(HPDSEditMyHealthRecordActivity.class, create);
		type(editor, R.id.tv_name_value, "李四");
		type(editor, R.id.tv_age_value, "40");
		type(editor, R.id.tv_height_value, "160");
		type(editor, R.id.tv_weight_value, "55");
		type(editor, R.id.tv_profression_value, "会计");
		type(editor, R.id.tv_history_value, "胃炎");
		type(editor, R.id.edit_desc_content, "饭后胃痛");
		// With every text field filled, the save is still refused until a health condition is
		// picked.
		editor.findViewById(R.id.tv_save).performClick();
		assertEquals("健康状况还未选择", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.rl_condition).performClick();
		// Both dialogs list their choices in department_listview; positions 2 and 3 give the
		// status and blood type checked below.
		pick(ShadowDialog.getLatestDialog(), 2);
		editor.findViewById(R.id.rl_blood).performClick();
		pick(ShadowDialog.getLatestDialog(), 3);
		((RadioGroup) editor.findViewById(R.id.rbt_group)).getChildAt(1).performClick(); // 女
		editor.findViewById(R.id.tv_save).performClick();
		// A successful save finishes the editor, so waiting for that comes before reading the
		// toast and the stored row.
		waitFor(editor::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		JSONObject saved = server.table("health_records").getJSONObject(0);
		assertEquals("1", saved.getString("user_id"));
		assertEquals("李四", saved.getString("name"));
		// The second radio button is stored as sex 2, and the history typed in the editor is saved
		// as illness.
		assertEquals("2", saved.getString("sex"));
		assertEquals("不健康", saved.getString("status"));
		assertEquals("AB型", saved.getString("blood_type"));
		assertEquals("胃炎", saved.getString("illness"));
	}

	/** Taps a row of a DepartmentDialog list. */
	private static void pick(Dialog dialog, int position) {
		// The row view comes from getView with a null convertView, so it is not a child of the
		// list, and the id passed equals the position.
		ListView list = dialog.findViewById(R.id.department_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * JSONObject(true) keeps keys in insertion order. pairs must alternate key and value: an odd
	 * length throws at pairs[i + 1], and a repeated key keeps its last value.
	 */
	private static JSONObject row(String... pairs) {
		JSONObject row = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2)
			row.put(pairs[i], pairs[i + 1]);
		return row;
	}
}
