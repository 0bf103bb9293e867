/*
 * Opens the alarm SQLite database through a nested SQLiteOpenHelper whose version is the app's
 * version code, not DB_VERSION. onCreate builds the takemedcine_alarm table on first open, and
 * onUpgrade runs when the database is opened with a higher version. The manager is a lazily built,
 * process-wide instance returned by getInstance. closeDb closes its helper and then drops the
 * reference to it.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evredex.drugshop.util.AppUtils;

public class AlarmDbManager {
	
	private static final String DB_NAME = "EvreDex_AlarmClock.db";
	private static AlarmDbManager instance = null;
	private static final int DB_VERSION = 2;
	
	public static class AlarmDbHelper extends SQLiteOpenHelper {
		private Context mContext;
		private static AlarmDbHelper sharedInstance;
		private static String sharedName;
		
		private final String createTableSql = "CREATE TABLE  IF NOT EXISTS takemedcine_alarm ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uname VARCHAR(20) NOT NULL,goods_name VARCHAR(50) NOT NULL,repeatdays INT NOT NULL,hour INT NOT NULL,minute INT NOT NULL,startdata VARCHAR(20) NOT NULL,enable INT NOT NULL)";
		private String renameTableSql = "ALTER TABLE takemedcine_alarm RENAME TO takemedcine_alarm_temp";
		/**
		 * The insert has no column list, so values go by position: every column of the temp table,
		 * followed by '0', which lands in the last new column, enable. The copy succeeds only if
		 * the old table holds the first seven columns in the same order.
		 */
		private String copyDataSql = "insert into takemedcine_alarm select *, '0' from takemedcine_alarm_temp";
		private String dropTempTableSql = "DROP TABLE takemedcine_alarm_temp";
		
		public AlarmDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		public synchronized void closeHelper() {
			this.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.beginTransaction();			
			try {
				db.execSQL(createTableSql);
				db.setTransactionSuccessful();
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				try {
					db.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only a database at version 1 is rebuilt; any other old version is left as it is. If
			// any of the four statements throws here, or the create in onCreate throws,
			// setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
			if (oldVersion == 1) {
				db.beginTransaction();
				try {
					db.execSQL(renameTableSql);
					db.execSQL(createTableSql);
					db.execSQL(copyDataSql);
					db.execSQL(dropTempTableSql);
					db.setTransactionSuccessful();
				} catch (Exception exception) {
					exception.printStackTrace();
				} finally {
					try {
						db.endTransaction();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private AlarmDbManager.AlarmDbHelper helper = null;
	
	public static synchronized AlarmDbManager getInstance(Context context){
		if(instance == null){
			instance = new AlarmDbManager(context);
		}
		return instance;
	}
	
	public AlarmDbManager(Context context){
		// Integer.parseInt throws NumberFormatException if the version code string is not a plain
		// integer.
		int versionCode = Integer.parseInt(AppUtils.getVersionCode(context));
		helper = new AlarmDbHelper(context, DB_NAME, null, versionCode);
	}
	
	public void closeDb(){
		helper.closeHelper();
		helper = null;
	}

}
