/*
 * Copies a bundled SQLite database from the app's assets into its database directory on first
 * construction, then serves read-only lookups of goods, categories, symptoms and departments.
 * getInstance builds one shared instance, whose constructor copies the file before the helper
 * opens it. Each query opens a readable database, reads inside a transaction, turns each cursor
 * row into a map keyed by column name, and in finally closes the cursor, ends the transaction and
 * closes the database. A failed query prints its error and returns whatever rows were read before
 * it.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Process-wide singleton holding one helper for evredex_pro.db; every query method is synchronized
 * on it, so queries run one at a time.
 */
public class DatabaseManager {
	private static DatabaseManager instance = null ;
	private final  int version = 1;//数据库的版本号，如果要修改数据库的配置，要使用版本号增加
	private final  String databaseName = "evredex_pro.db";//数据库名
	private  AddressDatabase.AddressDbHelper databaseHelper = null ;//getReadableDatabase getWritableDatabase
	private String parentId = null;
	Map<String, List<NameIndexItem>> categoryIndex = new TreeMap<String,List<NameIndexItem>>();
	/**
	 * Synchronized on the class, so threads racing on the first call build only one instance;
	 * later calls ignore the context they pass.
	 */
	static synchronized public DatabaseManager getInstance(final Context context) {
		if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
	}
	/**
	 * Being public, direct calls bypass the singleton and each one repeats the copy check and
	 * builds a separate helper.
	 */
	public DatabaseManager(final Context context){
		// The copy must run before the helper is built, so the helper finds the shipped database
		// rather than creating an empty one.
		// A failed copy opens an in-memory database, so no empty file is left for the next run.
		boolean copied = copyDatabaseIfMissing(context);
		databaseHelper = new AddressDatabase.AddressDbHelper(context, copied ? databaseName : null, null, version) ;
	}
	/**
	 * The singleton keeps this instance with a null helper, so it must not be queried after close.
	 */
	public void close(){
		databaseHelper.closeHelper();
		databaseHelper = null ;
	}
	// /data/data/<package>/databases/evredex_pro.db
	private boolean copyDatabaseIfMissing(final Context context) {
        // /data/data/<package>/databases/evredex_pro.db
        String path = context.getDatabasePath(databaseName).getPath();
        File databaseFile = new File(path);
        // Copies only when the file is absent; an existing file is kept even if the asset changes.
        if (!databaseFile.exists()) {
            File parent = databaseFile.getParentFile();
            // The databases directory may not exist yet on a fresh install.
            parent.mkdirs();
                try {
                    // If the stream copy below fails, this file is deleted so the next run copies
                    // again.
                    databaseFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning false makes the constructor open an in-memory database instead.
                    return false;
                }
            InputStream sIn = null;
            FileOutputStream tOut = null;
            int i;
            try {
                sIn = context.getAssets().open(databaseName);
                tOut = new FileOutputStream(databaseFile);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, and only i bytes
                // are written because the last chunk may be partial, e.g. 2500 bytes copy as 1024,
                // 1024, 452.
                byte[] buf = new byte[1024];
                while (true) {
                    i = sIn.read(buf);
                    if (i == -1) {
                        break;
                    }
                    tOut.write(buf, 0, i);
                }
                tOut.flush();
                sIn.close();
                tOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the streams are left open and false is returned.
                databaseFile.delete();
                return false;
            }
        }
        // Also true when the file already existed.
        return true;
    }
	/**
	 * 获取药品数据
	 * @return
	 */
	public synchronized ArrayList<HashMap<String, Object>> queryGoods(){
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>() ;
		SQLiteDatabase db = databaseHelper.getReadableDatabase() ;
		db.beginTransaction();
		Cursor cursor = null ;
		try{
			// Caps the result at 100 rows; with no arguments String.format returns the text
			// unchanged.
			String sql = String.format("select goods_id, goods_name from pro_goods  limit 100"
					);
			cursor = db.rawQuery(sql, null);
			System.out.println("药品总数 --"+cursor.getCount());
			while(cursor.moveToNext()){
				HashMap<String, Object> map = new HashMap<String, Object>();
				// getColumnIndex returns -1 for a missing column, which makes the getter throw;
				// the catch then ends the loop early.
				map.put("goods_id",cursor.getInt(cursor.getColumnIndex("goods_id")) ) ;
				map.put("goods_name",cursor.getString(cursor.getColumnIndex("goods_name")) ) ;//药品名称
				list.add(map) ;
			}
			// Reached only if every row was read; the statements only read, so the transaction
			// changes no data either way.
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace() ;
		}finally{
			try {
				if(cursor!=null){
					cursor.close();
				}
				db.endTransaction() ;
				// Closed after each query; the next call reopens through the helper.
				db.close() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list ;
	}
	
	/**
	 * 获取所有症状
	 * @return
	 */
	public synchronized List<Map<String, Object>> queryCategories(){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>() ;
		SQLiteDatabase db = databaseHelper.getReadableDatabase() ;
		db.beginTransaction();
		Cursor cursor = null ;
		try{
			// Formats the fixed parent id 7 into the SQL, giving "pid =7".
			String sql = String.format("select * from pro_cate  where pid =%s", 7) ;
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("cate_id",cursor.getInt(cursor.getColumnIndex("cate_id")));
				map.put("cate_name",cursor.getString(cursor.getColumnIndex("cate_name")));
				list.add(map) ;
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace() ;
		}finally{
			try {
				if(cursor!=null){
					cursor.close();
				}
				db.endTransaction() ;
				db.close() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list ;
	}
	
	/**
	 *获取症状具体信息
	 * @return
	 */
	public synchronized ArrayList<HashMap<String, Object>> querySymptoms(String pid){
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>() ;
		SQLiteDatabase db = databaseHelper.getReadableDatabase() ;
		db.beginTransaction();
		// Keeps the last requested parent id on the instance; the id is passed as a bound argument
		// rather than joined into the SQL.
		this.parentId = pid;
		Cursor cursor = null ;
		try{
			String sql = "select * from pro_cate  where pid =?" ;
			cursor = db.rawQuery(sql, new String[] { this.parentId });
			System.out.println("症状详情总数 --"+cursor.getCount());
			while(cursor.moveToNext()){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("cate_id",cursor.getInt(cursor.getColumnIndex("cate_id")));
				map.put("cate_name",cursor.getString(cursor.getColumnIndex("cate_name")));
				list.add(map) ;
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace() ;
		}finally{
			try {
				if(cursor!=null){
					cursor.close();
				}
				db.endTransaction() ;
				db.close() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list ;
	}
	/**
	 * 从数据库中获取大科室信息
	 * @return
	 */
	public synchronized ArrayList<HashMap<String, Object>> queryDepartments(){
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>() ;
		SQLiteDatabase db = databaseHelper.getReadableDatabase() ;
		db.beginTransaction();
		Cursor cursor = null ;
		try{
			// Reads top-level departments, the ask_category rows whose grade is 1, returning their
			// id and name.
			String sql = String.format("select * from ask_category  where grade = 1"
					) ;
			cursor = db.rawQuery(sql, null);
			System.out.println("获取科室的总数 --"+cursor.getCount());
			while(cursor.moveToNext()){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id",cursor.getInt(cursor.getColumnIndex("id")));
				map.put("name",cursor.getString(cursor.getColumnIndex("name")));
				list.add(map) ;
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace() ;
		}finally{
			try {
				if(cursor!=null){
					cursor.close();
				}
				db.endTransaction() ;
				db.close() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list ;
	}
}
