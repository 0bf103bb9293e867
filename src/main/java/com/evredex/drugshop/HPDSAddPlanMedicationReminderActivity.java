/*
 * Screen for creating or editing a medication reminder plan: a user name, a drug name, a remark, a
 * start date, a repeat option and up to five daily times. The intent extra "op" chooses the mode.
 * With "edit", the plan stored under the int extra "bid" is loaded from CacheDatabase into the
 * form; otherwise defaults are shown. The nested ReminderTimesAdapter holds the daily times and is
 * shared by the times dialog and by submitPlan, so its visible count decides how many alarms are
 * created. submitPlan cancels the loaded plan when editing, builds a new AlarmScheduler with one
 * alarm per time on the chosen date, schedules it and closes the screen.
 */
package com.evredex.drugshop;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.drugshop.adapter.DepartmentAdapter2;
import com.evredex.drugshop.app.AlarmScheduler;
import com.evredex.drugshop.app.CacheDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class HPDSAddPlanMedicationReminderActivity extends BaseActivity{
	
	 private RelativeLayout backButton;
	 private RelativeLayout dataLayout;
	 private RelativeLayout repeatLayout;
	 private RelativeLayout timesLayout;
	 private RelativeLayout closeLayout;
	 private TextView titleText;
	 private ListView repeatList;
	 /**
	  * Preset for the date picker; it holds the current date and time from when the activity
	  * object was constructed.
	  */
	 private Calendar calendar = Calendar.getInstance();
	 TextView dateText,timestampText,repeatText;
	 TextView totalText;
	 /**
	  * timesDialog stays null until showTimesDialog first runs, and that method uses this null
	  * check to detect the first opening; both dialogs are rebuilt on every call.
	  */
	 Dialog timesDialog = null,repeatDialog;
	 private ListView timesList = null;
	 private ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	 
	 private EditText usernameEdit,drugNameEdit,remarkEdit;
	 
	 /** 	存放次数选择条目的适配器 */
	 DepartmentAdapter2 repeatAdapter = null;
	 
	 /**
	  * One instance lives for the whole activity, so times changed in the dialog survive closing
	  * and reopening it, and they are the times submitPlan reads.
	  */
	 public ReminderTimesAdapter timesAdapter = null;
	 private String savedName = null;
	 private String savedDrugName = null;
	 private String savedRemark = null;
	 String dateString = null;
	 private String savedTime = null;
	 /** 服药周期 */
	 int repeatOption = 1;
	 
	 /**
	  * Passed unchanged to the AlarmScheduler constructor; this class only ever sets it to 1.
	  */
	 private int timesCount = 1;
	 
	/**
	 * True only when "op" was not "edit"; submitPlan and showTimesDialog read reminderItem only
	 * when this is false.
	 */
	boolean isNewPlan = false;
	 
	 // 计划缓存
	 private CacheDatabase reminderManager = null;
	 
	private int alarmIndex;
	private int planId;
	private AlarmScheduler reminderPlan;
	/**
	 * Plan loaded in edit mode; it stays null in add mode.
	 */
	AlarmScheduler reminderItem;

	 
	/**
	 * Receives the back, date, repeat, times, submit and delete-icon clicks registered in
	 * initViews.
	 */
	public View.OnClickListener clickListener = new AlarmReminderClickListener(this);
	private DatePickerDialog.OnDateSetListener dateSetListener = new ReminderDateSetListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsadd_plan_medication_reminder);
		
		repeatAdapter = new DepartmentAdapter2(this);
		this.timesAdapter = new ReminderTimesAdapter(this);
		this.initViews();
		
	}
	
	private void initViews() {
		
		reminderManager = CacheDatabase.getInstance(this);
		
		// Any value other than "edit" falls through to the add branch below.
		String op = this.getIntent().getStringExtra("op");
		backButton = (RelativeLayout) findViewById(R.id.rel_back);
		backButton.setOnClickListener(clickListener);
		dataLayout = (RelativeLayout) findViewById(R.id.rel_data);
		dataLayout.setOnClickListener(clickListener);
		dateText = (TextView) findViewById(R.id.tv_date);
		timestampText = (TextView) findViewById(R.id.tv_timestamp);
		this.usernameEdit = (EditText) this.findViewById(R.id.et_username);
		this.drugNameEdit = (EditText) this.findViewById(R.id.et_drugname);
		this.titleText = (TextView) this.findViewById(R.id.tv_title);
		this.remarkEdit = (EditText) this.findViewById(R.id.et_remark);
		this.repeatLayout = (RelativeLayout) this.findViewById(R.id.rel_add_plan_repeat);
		repeatLayout.setOnClickListener(clickListener);
		
		this.timesLayout = (RelativeLayout) this.findViewById(R.id.rel_the_number_of_times);
		timesLayout.setOnClickListener(clickListener);
		repeatText = (TextView) findViewById(R.id.tv_number_of_repeat);
		
		// 提交计划
		this.findViewById(R.id.btn_free_dial_back_to_submit).setOnClickListener(clickListener);
			
			if(op.equals("edit")) {
				// 0 is the fallback when the intent carries no "bid".
				planId = getIntent().getIntExtra("bid", 0);
				reminderItem = reminderManager.getAlarmByBid(planId);
				
				usernameEdit.setText(reminderItem.getUserName());
				drugNameEdit.setText(reminderItem.getGoodsName());
				remarkEdit.setText(reminderItem.getRemark());
				dateString = reminderItem.getFirstDateString();
				
				// The stored repeat value is used directly as the row position in repeatAdapter,
				// and that row's item is shown as the label.
				repeatText.setText(""+ this.repeatAdapter.getItem(reminderItem.getRepeatDays()));
				repeatOption = reminderItem.getRepeatDays();
				// Loads the saved times into the shared adapter, so the displayed count and the
				// alarms rebuilt on submit both start from the stored plan.
				timesAdapter.setTimes(reminderItem.getTimeStrings());
				
				
				this.reminderItem.getCount();
				timestampText.setText(reminderItem.getCount() + "次");
				// The shown date comes from the first stored alarm, so an edited plan needs at
				// least one alarm here.
				dateText.setText(reminderItem.getAlarmTimes().get(0).getDateString());
				this.findViewById(R.id.img_delete_alarm).setVisibility(View.VISIBLE);
				this.findViewById(R.id.img_delete_alarm).setOnClickListener(clickListener);
				titleText.setText("修改服药提醒");
			}else {
				titleText.setText("添加服药提醒");
				repeatText.setText(""+ this.repeatAdapter.getItem(this.repeatOption));
				
				// The adapter starts with three of its five default times visible, so a new plan
				// shows 3次.
				timestampText.setText(this.timesAdapter.getCount()+"次");
				SimpleDateFormat sDateFormat = new   SimpleDateFormat("yyyy-MM-dd"); 
				// dateString keeps the yyyy-MM-dd form that submitPlan joins with each time of
				// day.
				dateString = sDateFormat.format(new  Date());
				
				dateText.setText(dateString);
				
				this.timesCount = 1;
				this.isNewPlan = true;
				this.findViewById(R.id.img_delete_alarm).setVisibility(View.INVISIBLE);
			}
			
			
	}
	
	final void submitPlan() {
		
		// 用户名
		String name = this.usernameEdit.getText().toString();
		// An empty user name or drug name stops submission with a toast before any alarm is
		// touched; the remark may be empty.
		if(name.isEmpty()) {
			Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// 药品名字
		String drugName = this.drugNameEdit.getText().toString();
		if(drugName.isEmpty()) {
			Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// 药品备注
		String drugRemark = this.remarkEdit.getText().toString();
		
		// cancelAlarm is called on the loaded plan only in edit mode, and before the replacement
		// is built.
		if (! this.isNewPlan) {
			this.reminderItem.cancelAlarm();
		}
		
		
		// The replacement always gets a fresh id from getNextAlarmBid, even when editing, rather
		// than reusing planId.
		this.reminderPlan = new AlarmScheduler(
				reminderManager.getNextAlarmBid(),
				name, drugName,
				drugRemark, repeatOption, timesCount);
		
		// 计划项
		int planTimesNumber = this.timesAdapter.getCount();
		// Only the first getCount() slots are used; slots hidden after removeTime are skipped even
		// though the adapter still holds their values.
		for (int i = 0;i<planTimesNumber;i++) {
			
			// Builds "date time:00": with the time "12:30", the string is dateString followed by "
			// 12:30:00".
			String planItemTime =String.format("%s %s:00", dateString,
					"" + this.timesAdapter.getItem(i));
			reminderPlan.addAlarmParsedRandomId(
					planItemTime);
			
		}
		
		
		// Scheduling happens only after every time has been added, and the screen closes right
		// after.
		reminderPlan.scheduleAlarm();
		
		finish();
		
	}
	
	
	/** 显示计划时刻的选择列表 */
	final void showTimesDialog() {
		// 创建dialog
		boolean firstOpen = timesDialog == null;
		// firstOpen is read before this assignment because the new Dialog makes timesDialog
		// non-null for every later call.
		timesDialog = new Dialog(this, R.style.my_dialog);
		LinearLayout departmentShow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_department_times_show, null);
		timesList = (ListView) departmentShow
				.findViewById(R.id.department_times_listview);
		
		this.totalText = (TextView) departmentShow.findViewById(R.id.tv_total_number);
		
		// The total shows the adapter count at the moment the dialog opens.
		totalText.setText(this.timesAdapter.getCount() +"次");
		ImageView rem = (ImageView) departmentShow.findViewById(R.id.img_remove);
		rem.setOnClickListener(new IncreaseCountListener(this));
		
		ImageView add = (ImageView) departmentShow.findViewById(R.id.img_add);
	
		/** 使用默认时间数据 */
		if(firstOpen && !this.isNewPlan) {
			// On the first opening in edit mode the stored times are reloaded; in add mode the
			// five defaults are restored with three visible. Later openings keep whatever the
			// adapter holds.
			String[] times = reminderItem.getTimeStrings();
			this.timesAdapter.setTimes(times);
		}else if(firstOpen) {

			this.timesAdapter.resetTimes();
		}
		
		
		timesList.setAdapter(this.timesAdapter);
		
		add.setOnClickListener(new DecreaseCountListener(this));
		((ImageView)departmentShow.findViewById(R.id.img_close)).setOnClickListener(new ConfirmSubmitListener(this));
		((Button)departmentShow.findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmCountListener(this));
		
		timesDialog.setContentView(departmentShow);
		Window window = timesDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); //Gravity底部显示
		window.setWindowAnimations(R.style.dialogstyle); //添加动画
		// Anchors the dialog as a bottom sheet as wide as the screen, with its height fitted to
		// the content; showRepeatDialog repeats the same window setup.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9f; // 透明度
		window.setAttributes(lp);
		timesDialog.show();
	}
	
	/**
	 * 添加服药周期设置列表对话框
	 */
	final void showRepeatDialog() {
		// A new dialog and list are inflated on every call, but the list reuses the repeatAdapter
		// created once in onCreate.
		repeatDialog = new Dialog(this, R.style.my_dialog);
		LinearLayout departmentShow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_department_show, null);
		
		// 获取控件
		// 列表
		this.repeatList = (ListView) departmentShow
				.findViewById(R.id.department_listview);
		// 关闭按钮
		closeLayout = (RelativeLayout) departmentShow
				.findViewById(R.id.rel_close);
		
		
		// 初始化列表数据
		this.repeatList.setAdapter(this.repeatAdapter);
		
		/** 设置列表项的点击事件 */
		repeatList.setOnItemClickListener(new PickerItemClickListener(this));
		
		/** 取消设置 */
		this.closeLayout.setOnClickListener(new CancelClickListener(this));
		
		repeatDialog.setContentView(departmentShow);
		Window window = repeatDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); //Gravity底部显示
		window.setWindowAnimations(R.style.dialogstyle); //添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9f; // 透明度
		window.setAttributes(lp);
		repeatDialog.show();
	}
	
	/** 选择日期对话框 */
	final void showDatePicker() {
		
		// Calendar.MONTH is zero-based, which DatePickerDialog also expects, so the value is
		// passed unchanged.
		new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
				.show();
	}
	
	/**
	 * Backs the list of daily reminder times: timeValues has five fixed slots, and only the first
	 * timeCount of them are shown and submitted.
	 */
	class ReminderTimesAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		Context context;
		
		public ReminderTimesAdapter(final Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		
		/** 默认计划时间 */
		private final String[] defaultTimes = {"08:00", "12:30", "14:30",
				"18:00", "20:00"};
		
		/**
		 * Editable copy of the slots; its length of five is the upper bound for timeCount.
		 */
		String[] timeValues = {"08:00", "12:30", "14:30", "18:00", "20:00"};
		
		
		/** 默认控制数据显示数量 */
		private int timeCount = 3;
		
		public String selectedTime = null;
		
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		
		public ArrayList<String> times;
		
		/**
		 * Restores all five slots from defaultTimes and shows the first three, discarding any
		 * times picked earlier.
		 */
		public void resetTimes() {
			for(int i = 0; i < defaultTimes.length; i++) {
				this.timeValues[i] = new String(defaultTimes[i]);
			}
			this.timeCount = 3;
		}
		
		/**
		 * Copies values into the leading slots and shows exactly that many, so values must hold at
		 * most five entries. Slots past its length keep their previous contents, and those
		 * reappear if addTime later grows the count.
		 */
		public void setTimes(String[] values) {
			for(int i = 0; i < values.length; i++) {
				this.timeValues[i] = new String(values[i]);
			}
			
			this.timeCount = values.length;
		}
		

		@Override
		public int getCount() {
			
			return this.timeCount;
		}

		@Override
		public Object getItem(int position) {
			return this.timeValues[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void removeTime() {
			// Never drops below one row: at a count of 1 the count stays 1, otherwise it falls by
			// one, and the list is redrawn.
			this.timeCount = this.timeCount == 1 ? this.timeCount : this.timeCount - 1;
			this.notifyDataSetChanged();
		}
		
		public void addTime() {
			// Grows by one up to the slot count: at 5 it stays 5.
			this.timeCount = this.timeCount == timeValues.length ? this.timeCount : this.timeCount + 1;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text and the click listener are set again below for the
			// current position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_times_item, null);
			
			}
			TextView tvTimes = (TextView) convertView.findViewById(R.id.tv_times);

			Integer boxedPosition = position;
			int count = boxedPosition + 1;
			
			// Labels are 1-based: position 0 shows 第1次.
			tvTimes.setText("第" + (position + 1) +"次");
			TextView tvTimeValue = (TextView) convertView
					.findViewById(R.id.tv_times_two);
			
			tvTimeValue.setText(timeValues[position]);
			RelativeLayout timeRow = (RelativeLayout) convertView
					.findViewById(R.id.rel_select_a_date);
			// A new listener is attached on every bind, so a recycled row carries its current
			// position and value view rather than those of the row it showed before.
			timeRow.setOnClickListener(new TimePickerOpenListener(this, tvTimeValue, position));
			
			return convertView;
			
		}
		
	}
	
}
