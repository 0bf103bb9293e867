/*
 * Models one medicine alarm record (user, goods name, remark, repeat days, enable flag) with a
 * list of daily times, each carrying an id used as a request code. Callers fill the list with the
 * add methods. scheduleAlarm then saves the record through CacheDatabase and, only if that
 * succeeds, registers one daily repeating RTC_WAKEUP broadcast to HPAlarmReceiver per time. The
 * enable and delete methods likewise update the database first and then register or cancel the
 * same broadcasts, which are matched by action, receiver class and each time's id.
 */
package com.evredex.drugshop.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evredex.drugshop.notify.HPAlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmScheduler {
	/**
	 * One trigger time with its id and three strings, all formatted once in the constructor in the
	 * default time zone; the id doubles as the PendingIntent request code.
	 */
	public class AlarmTime {
		
		private Date time;
		private String fullTimeString;
		private String shortTimeString;
		private String dateString;
		private int id;
		
		public AlarmTime(int id, Date dateTime) {
			this.id = id;
			this.time = dateTime;
			this.fullTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateTime);
			this.shortTimeString = new SimpleDateFormat("HH:mm").format(dateTime);
			this.dateString = new SimpleDateFormat("yyyy-MM-dd").format(dateTime);
		}

		public int getId(){
			return this.id;
		}
		public Date getTime(){
			return this.time;
		}
		
		public String getFullTimeString(){
			return this.fullTimeString;
		}
		
		public String getDateString(){
			return dateString;
		}
		
		public String getShortTimeString(){
			return this.shortTimeString;
		}
	}
	
	private final String alarmAction = "com.evredex.drugshop.alarm";
	/**
	 * One day in milliseconds, 86,400,000, used as the repeat interval.
	 */
	private final int dayInterval = 24*60*60*1000;
	
	/**
	 * Filled by the add methods in call order; each entry becomes one scheduled broadcast.
	 */
	private List<AlarmTime> alarmTimes = new ArrayList<AlarmTime>();
	private int alarmId;
	private int repeatDays;
	private int enabled;
	
	private String userName;
	private String goodsName;
	private String remark;
	
	private Context context = MyApplication.getAppContext();
	private CacheDatabase db = null;

	public AlarmScheduler(int alarmId, String userName, String goodsName, String remark, int repeatDays, int enable){
		
		this.userName = userName;
		this.goodsName = goodsName;
		this.remark = remark;
		this.alarmId = alarmId;
		this.repeatDays = repeatDays;
		this.enabled = enable;
		
		db = CacheDatabase.getInstance(context);
	}
	
	public int getCount() {
		return alarmTimes.size();
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getGoodsName() {
		return goodsName;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public int getRepeatDays() {
		return repeatDays;
	}
	
	public int getEnabled() {
		return enabled;
	}
	
	public int getAlarmId() {
		return alarmId;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when no time has been added.
	 */
	public String getFirstDateString() {
		return alarmTimes.get(0).getDateString();
	}
	
	public List<AlarmTime>  getAlarmTimes() {
		return alarmTimes;
	}
	
	public String[] getTimeStrings() {
		String[] timeStrings = new String[alarmTimes.size()];
		for (int idx = 0; idx < alarmTimes.size(); idx++) {
			timeStrings[idx] = alarmTimes.get(idx).getShortTimeString();
		}
		
		return timeStrings;
	}
	
	
	public void addAlarm(int id, Date dateTime){
		AlarmTime alarmTime = new AlarmTime(id, dateTime);
		alarmTimes.add(alarmTime);
	}
	
	/**
	 * The id ranges over 0 to 9999 and is used as the PendingIntent request code; it is drawn
	 * again until it differs from the ids already held here and in the database.
	 */
	public void addAlarmRandomId(Date dateTime){
		int id = newRandomId();
		AlarmTime alarmTime = new AlarmTime(id, dateTime);
		alarmTimes.add(alarmTime);
	}
	
	/**
	 * Expects the same pattern as getFullTimeString, so a string read back from that getter parses
	 * to the same second.
	 */
	public void addAlarmParsed(int id, String dateTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt=null;
		try{
			dt = sdf.parse(dateTime);
		}catch(ParseException e){
			e.printStackTrace();
		}
		AlarmTime alarmTime = new AlarmTime(id, dt);
		alarmTimes.add(alarmTime);
	}
	
	public void addAlarmParsedRandomId(String dateTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt=null;
		try{
			dt = sdf.parse(dateTime);
		}catch(ParseException e){
			e.printStackTrace();
		}
		int id = newRandomId();
		AlarmTime alarmTime = new AlarmTime(id, dt);
		alarmTimes.add(alarmTime);
	}
	
	/**
	 * Collects ids from this object's own times and from every alarm returned by db.getAlarms,
	 * then draws 0 to 9999 until the draw matches none of them. For example, with held ids 17 and
	 * 42, a draw of 42 repeats the loop and a draw of 5 is returned.
	 */
	private int newRandomId() {
		List<AlarmTime> held = new ArrayList<AlarmTime>(alarmTimes);
		for (AlarmScheduler alarm : db.getAlarms()) {
			held.addAll(alarm.getAlarmTimes());
		}
		int id;
		boolean used;
		do {
			id = (int)(Math.random()*10000);
			used = false;
			for (AlarmTime t : held) {
				if (t.getId() == id) {
					used = true;
				}
			}
		} while (used);
		return id;
	}
	
	public void scheduleAlarm() {
		// The broadcasts are set only when the database insert reports success, so a failed save
		// leaves nothing registered.
		if (db.addAlarm(this)) {
			this.setRepeatingAlarms();
		}
	}
	
	public void scheduleAlarmIfOn() {
		// Sets the stored enable flag to 1 first; the times must already be in alarmTimes for
		// anything to be registered.
		if (db.setAlarmEnable(alarmId, 1)) {
			setRepeatingAlarms();
		}
	}
	
	public void cancelAlarmIfOff() {
		if (db.setAlarmEnable(alarmId, 0)) {
			cancelAlarms();
		}
	}
	
	public void cancelAlarm() {
		// Cancelling needs the times still loaded, since their ids are the request codes to match.
		if (db.deleteAlarm(alarmId)) {
			cancelAlarms();
		}
	}
	
	private void setRepeatingAlarms() {
		
		int count = this.getCount();

		// The same Intent is reused for every time; only shorttime changes per iteration.
		Intent myIntent = new Intent(this.context, HPAlarmReceiver.class);
		myIntent.setAction(alarmAction);
		myIntent.putExtra("uname", this.userName);
		myIntent.putExtra("dname", this.goodsName);
		myIntent.putExtra("remark", this.remark);
		
		AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(context.ALARM_SERVICE);
		
		for (int i = 0; i < count; i++) {
			myIntent.putExtra("shorttime", this.alarmTimes.get(i).getShortTimeString());
			int reqCode = this.alarmTimes.get(i).getId();
			// FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code
			// and matching intent before making a new one, so rescheduling replaces a broadcast
			// rather than adding another.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, reqCode, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			//build a customized time
			int firsthour = this.alarmTimes.get(i).getTime().getHours();
			int firstminute = this.alarmTimes.get(i).getTime().getMinutes();
			
			Calendar calendar = Calendar.getInstance(); 
			calendar.set(Calendar.HOUR_OF_DAY, firsthour);
			calendar.set(Calendar.MINUTE, firstminute);
			calendar.set(Calendar.SECOND, 10);
			calendar.set(Calendar.MILLISECOND, 0);
			
			long starttimemilli = this.alarmTimes.get(i).getTime().getTime();
			Date dt = new Date();
			// A future start time is used as is; a past one moves to the next occurrence of the same
			// hour and minute. For example, 08:30 set at 09:00 first fires tomorrow at 08:30:10.
			if (dt.getTime() < starttimemilli) {
				Calendar calendar2 = Calendar.getInstance(); 
				// A future start keeps its stored date, hour and minute, with the seconds forced
				// to 10: a time stored as 08:30:45 fires at 08:30:10 on that day and then every
				// day after.
				calendar2.setTimeInMillis(starttimemilli);
				calendar2.set(Calendar.SECOND, 10);
				calendar2.set(Calendar.MILLISECOND, 0);
				
				alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, 
						calendar2.getTimeInMillis(), 
						dayInterval, 
						pendingIntent);
			} else {
				// Cloning leaves calendar, set to today at the stored hour and minute, unchanged;
				// if that moment is not after now, one day is added.
				Calendar calendar2 = (Calendar) calendar.clone();
				if (calendar2.getTimeInMillis() <= dt.getTime()) {
					calendar2.add(Calendar.DATE, 1);
				}
				
				//Set the first trigger to the next occurrence of the same hour and minute
				calendar2.set(Calendar.HOUR_OF_DAY, firsthour);
				calendar2.set(Calendar.MINUTE, firstminute);
				calendar2.set(Calendar.SECOND, 10);
				calendar2.set(Calendar.MILLISECOND, 0);
				
				alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, 
						calendar2.getTimeInMillis(), 
						dayInterval, 
						pendingIntent);
			}
		}
	}
	
	private void cancelAlarms() {
		int count = this.getCount();

		// Rebuilt with the same action and receiver class as in setRepeatingAlarms, because
		// AlarmManager.cancel matches on those plus the request code; extras are not part of the
		// match.
		Intent myIntent = new Intent(this.context, HPAlarmReceiver.class);
		myIntent.setAction(alarmAction);
		myIntent.putExtra("uname", this.userName);
		myIntent.putExtra("dname", this.goodsName);
		myIntent.putExtra("remark", this.remark);
		
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		for (int i = 0; i < count; i++) {
			int reqCode = this.alarmTimes.get(i).getId();
			myIntent.putExtra("shorttime", this.alarmTimes.get(i).getShortTimeString());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, reqCode, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.cancel(pendingIntent);  // 取消指定的定时任务
		}
	}

}
