/*
 * Tests medication reminders stored through CacheDatabase and armed as AlarmManager alarms, which
 * are read back through Robolectric's shadow AlarmManager. Plans are built with plan() as
 * AlarmScheduler objects, then scheduled directly, stored with addAlarm, or created through the
 * add and edit screen. The @Before step clears CacheDatabase's static instance so each test starts
 * with an empty database on its own application. The main looper is idled wherever dialog buttons
 * or the boot broadcast post work, before results are read.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.HPDSAddPlanMedicationReminderActivity;
import com.evredex.drugshop.HPDSMedicationReminderActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.MedicationReminderAdapter;
import com.evredex.drugshop.app.AlarmScheduler;
import com.evredex.drugshop.app.CacheDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** J35, J36, J65: medication reminders kept in CacheDatabase and armed in AlarmManager. */
public class ReminderJobsTest extends JobTestSupport {

	@Before
	public void freshReminderDatabase() throws Exception {
		// CacheDatabase is a process-wide singleton; each test opens it on its own application
		Field instance = CacheDatabase.class.getDeclaredField("INSTANCE");
		// Clearing the static field makes the next getInstance(context) build a new database. If
		// the field is renamed, getDeclaredField throws NoSuchFieldException and every test here
		// fails.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Robolectric keeps one entry per pending alarm and drops an alarm once it is cancelled, so
	 * the size counts armed times.
	 */
	private List<ScheduledAlarm> scheduled() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The times of day of the scheduled alarms, sorted. */
	private List<String> armedTimes() {
		// Formats each trigger time in the default time zone and sorts the list, so order of
		// scheduling does not matter; alarms at 20:00 and 08:00 give "[08:00, 20:00]".
		List<String> times = new ArrayList<String>();
		for (ScheduledAlarm alarm : scheduled())
			times.add(new SimpleDateFormat("HH:mm").format(new Date(alarm.triggerAtTime)));
		times.sort(null);
		return times;
	}

	/**
	 * Each time gets alarm id bid * 10 + i, so plan 1 uses 10 and 11 and plan 2 uses 20. These ids
	 * stay distinct across plans while a plan has fewer than ten times.
	 */
	private static AlarmScheduler plan(int bid, String drug, int enable, String... times) {
		AlarmScheduler plan = new AlarmScheduler(bid, "张三", drug, "饭后", 1, enable);
		for (int i = 0; i < times.length; i++)
			plan.addAlarmParsed(bid * 10 + i, "2030-01-05 " + times[i] + ":00");
		return plan;
	}



	private static void pick(Dialog dialog, int listId, int position) {
		ListView list = dialog.findViewById(listId);
		// The position is passed as both the position and the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The editor for the first row of the reminder list, opened as a tap on the row opens it. */
	private HPDSAddPlanMedicationReminderActivity editFirstReminder() {
		HPDSMedicationReminderActivity list = open(HPDSMedicationReminderActivity.class, new Intent());
		ListView rows = list.findViewById(R.id.listview);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent edit = next(list);
		// The "op" extra must be "edit", so the editor opens in edit mode and not as a new plan.
		assertEquals("edit", edit.getStringExtra("op"));
		return open(HPDSAddPlanMedicationReminderActivity.class, edit);
	}

	@Test
	public void j35_reminderListFromTheDatabaseWithTogglesThatArmAndCancel() {
		HPDSMedicationReminderActivity empty = open(HPDSMedicationReminderActivity.class, new Intent());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.rel_mind).getVisibility());
		assertEquals(0, ((ListView) empty.findViewById(R.id.listview)).getCount());

		// scheduleAlarm() both arms plan 1's two times and stores the plan. The list below shows
		// two rows even though only plan 2 is added with addAlarm.
		plan(1, "阿莫西林", 1, "08:00", "20:00").scheduleAlarm();
		CacheDatabase.getInstance(context).addAlarm(plan(2, "维生素C", 0, "12:30"));
		assertEquals(2, scheduled().size());

		HPDSMedicationReminderActivity screen = open(HPDSMedicationReminderActivity.class, new Intent());
		assertEquals(View.GONE, screen.findViewById(R.id.rel_mind).getVisibility());
		ListView rows = screen.findViewById(R.id.listview);
		assertEquals(2, rows.getCount());
		View first = rows.getChildAt(0), second = rows.getChildAt(1);
		assertEquals("阿莫西林", text(first, R.id.tv_drugname));
		// Each time is followed by three spaces, including the last one.
		assertEquals("08:00   20:00   ", text(first, R.id.tv_times));
		assertEquals("2次", text(first, R.id.tv_repeatday));
		assertTrue(((CheckBox) first.findViewById(R.id.btn_toggle)).isChecked());
		assertFalse(((CheckBox) second.findViewById(R.id.btn_toggle)).isChecked());

		// Turning plan 1 off cancels both its alarms (2 down to 0). Turning plan 2 on arms only
		// 12:30, and both flags are saved to the database.
		first.findViewById(R.id.btn_toggle).performClick();
		assertEquals(0, scheduled().size());
		second.findViewById(R.id.btn_toggle).performClick();
		assertEquals(1, scheduled().size());
		assertEquals("[12:30]", armedTimes().toString());
		assertEquals(0, CacheDatabase.getInstance(context).getAlarmByBid(1).getEnabled());
		assertEquals(1, CacheDatabase.getInstance(context).getAlarmByBid(2).getEnabled());
	}

	@Test
	public void j36_addEditAndDeleteAReminder() {
		HPDSMedicationReminderActivity list = open(HPDSMedicationReminderActivity.class, new Intent());
		list.findViewById(R.id.rel_add_plan).performClick();
		HPDSAddPlanMedicationReminderActivity add = open(HPDSAddPlanMedicationReminderActivity.class, next(list));
		add.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_username)).setText("张三");
		((EditText) add.findViewById(R.id.et_drugname)).setText("阿莫西林");
		((EditText) add.findViewById(R.id.et_remark)).setText("饭后");
		add.findViewById(R.id.rel_add_plan_repeat).performClick();
		// Position 2 of the repeat list gives every 2 days, which is saved as repeat days 2 and
		// checked after the edit.
		pick(ShadowDialog.getLatestDialog(), R.id.department_listview, 2);
		assertEquals("每2天", text(add, R.id.tv_number_of_repeat));
		add.findViewById(R.id.rel_the_number_of_times).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		times.findViewById(R.id.img_add).performClick();
		times.findViewById(R.id.btn_confirm).performClick();
		assertEquals("4次", text(add, R.id.tv_timestamp));
		add.findViewById(R.id.rel_data).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so (2030, 0, 5) is 5 January 2030. It is shown as "2030-1-5" but
		// stored as "2030-01-05".
		date.updateDate(2030, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date callback runs as posted main-thread work, so the looper must be idled before
		// tv_date is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2030-1-5", text(add, R.id.tv_date));
		add.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		assertTrue(add.isFinishing());
		// The four times confirmed in the dialog give four armed alarms.
		assertEquals(4, scheduled().size());

		// editing replaces the plan, keeping what was not changed
		HPDSAddPlanMedicationReminderActivity edit = editFirstReminder();
		assertEquals("阿莫西林", text(edit, R.id.et_drugname));
		((EditText) edit.findViewById(R.id.et_drugname)).setText("头孢克肟");
		edit.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		List<AlarmScheduler> saved = CacheDatabase.getInstance(context).getAlarms();
		assertEquals(1, saved.size());
		assertEquals("头孢克肟", saved.get(0).getGoodsName());
		assertEquals(2, saved.get(0).getRepeatDays());
		assertEquals("2030-01-05", saved.get(0).getFirstDateString());
		assertEquals(4, saved.get(0).getCount());
		// The count stays at 4, so the edit does not leave the old alarms next to new ones.
		assertEquals(4, scheduled().size());

		HPDSAddPlanMedicationReminderActivity delete = editFirstReminder();
		delete.findViewById(R.id.img_delete_alarm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the confirm button posted, so the delete and cancel are finished before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(delete.isFinishing());
		assertEquals(0, CacheDatabase.getInstance(context).getAlarms().size());
		assertEquals(0, scheduled().size());
	}

	@Test
	public void theTimesDialogOpenedAgainKeepsTheConfirmedTimes() {
		Intent intent = new Intent().putExtra("op", "add");
		HPDSAddPlanMedicationReminderActivity add = open(HPDSAddPlanMedicationReminderActivity.class, intent);
		((EditText) add.findViewById(R.id.et_username)).setText("张三");
		((EditText) add.findViewById(R.id.et_drugname)).setText("阿莫西林");
		add.findViewById(R.id.rel_the_number_of_times).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		times.findViewById(R.id.img_add).performClick();
		times.findViewById(R.id.btn_confirm).performClick();
		assertEquals("4次", text(add, R.id.tv_timestamp));

		add.findViewById(R.id.rel_the_number_of_times).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		// The reopened dialog starts from the confirmed four times, not from its starting value.
		assertEquals("4次", ((TextView) again.findViewById(R.id.tv_total_number)).getText().toString());
		again.findViewById(R.id.btn_confirm).performClick();
		assertEquals("4次", text(add, R.id.tv_timestamp));
		add.findViewById(R.id.btn_free_dial_back_to_submit).performClick();
		assertEquals(4, scheduled().size());
	}

	@Test
	public void j65_bootCompletedArmsTheEnabledRemindersAgain() {
		CacheDatabase.getInstance(context).addAlarm(plan(1, "阿莫西林", 1, "08:00", "20:00"));
		CacheDatabase.getInstance(context).addAlarm(plan(2, "维生素C", 0, "12:30"));
		// The app's boot receiver re-arms only enabled plans: plan 1's 08:00 and 20:00, not plan
		// 2's 12:30.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[08:00, 20:00]", armedTimes().toString());
		// The first alarm's PendingIntent must carry the reminder action and the drug name in
		// "dname".
		Intent fired = shadowOf(scheduled().get(0).operation).getSavedIntent();
		assertEquals("com.evredex.drugshop.alarm", fired.getAction());
		assertEquals("阿莫西林", fired.getStringExtra("dname"));
		assertEquals("系统已经重启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReminderStartedOnAPastDayStillFiresLaterToday() {
		Calendar at = Calendar.getInstance();
		// Two minutes ahead keeps the time later than now even if the clock passes a minute
		// boundary during the test.
		at.add(Calendar.MINUTE, 2);
		AlarmScheduler plan = new AlarmScheduler(1, "张三", "阿莫西林", "饭后", 1, 1);
		plan.addAlarmParsed(10, "2020-01-05 " + new SimpleDateFormat("HH:mm").format(at.getTime()) + ":00");
		plan.scheduleAlarm();

		// The alarm lands on the given time today at second 10. For example, at 09:41:37 the plan
		// reads "2020-01-05 09:43:00" and fires today at 09:43:10.
		at.set(Calendar.SECOND, 10);
		at.set(Calendar.MILLISECOND, 0);
		assertEquals(at.getTimeInMillis(), scheduled().get(0).triggerAtTime);
	}

	@Test
	public void aRecycledReminderRowLeavesTheOtherRemindersAlarmAlone() {
		CacheDatabase.getInstance(context).addAlarm(plan(1, "阿莫西林", 1, "08:00"));
		CacheDatabase.getInstance(context).addAlarm(plan(2, "维生素C", 0, "12:30"));
		MedicationReminderAdapter adapter = new MedicationReminderAdapter(context);
		adapter.setItems(CacheDatabase.getInstance(context).getAlarms());
		View row = adapter.getView(0, null, null);
		// Binding row 0's view to the disabled plan 2 must not switch off plan 1 through the
		// checkbox it carried.
		adapter.getView(1, row, null); // the list reuses the first row for the second reminder
		assertEquals(1, CacheDatabase.getInstance(context).getAlarmByBid(1).getEnabled());
	}
}
