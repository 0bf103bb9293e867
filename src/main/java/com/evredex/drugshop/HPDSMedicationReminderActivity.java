/*
 * Lists the stored medication reminders and shows a placeholder layout when there are none. Alarms
 * are reloaded from the cache database in onResume, which runs after onCreate has built the
 * adapter and views. The list therefore refreshes each time the user returns to this screen. Row
 * taps and the back and add-plan rows go to listener objects constructed with this activity.
 */
package com.evredex.drugshop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.adapter.MedicationReminderAdapter;
import com.evredex.drugshop.app.AlarmScheduler;
import com.evredex.drugshop.app.CacheDatabase;

import java.util.List;

/**
 * 用药提醒
 * */
public class HPDSMedicationReminderActivity extends BaseActivity {
	
	private RelativeLayout backLayout, addPlanLayout, mindLayout;
	private ListView listView;
	private MedicationReminderAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsmedication_reminder);
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadReminders();
	}
	
	private void loadReminders() {
		final CacheDatabase db = CacheDatabase.getInstance(this);
		final List<AlarmScheduler> alarms = db.getAlarms();
		// With no alarms, the placeholder is shown and the adapter gets the empty list and is told
		// to redraw, so rows from an earlier load disappear. Otherwise the new list replaces the
		// old one and the placeholder is hidden.
		if (alarms.size() == 0) {
			alarms.removeAll(alarms);
			mindLayout.setVisibility(View.VISIBLE);
			adapter.setItems(alarms);
			adapter.notifyDataSetChanged();
		}else {
			adapter.setItems(alarms);
			mindLayout.setVisibility(View.GONE);
		}
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		mindLayout = (RelativeLayout) findViewById(R.id.rel_mind);
		addPlanLayout = (RelativeLayout) findViewById(R.id.rel_add_plan);
		addPlanLayout.setOnClickListener(clickListener);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new MedicationReminderAdapter(this);
		listView.setBackgroundColor(Color.parseColor("#f3f3f3"));
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MedicationReminderItemClickListener(this));
	}
	
	/**
	 * This field is built when the instance is created, before onCreate runs initViews, so
	 * the listener exists by the time it is attached.
	 */
	public View.OnClickListener clickListener = new MedicationReminderClickListener(this);
}
