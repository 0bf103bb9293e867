/*
 * Keeps a local SQLite store of delivery addresses, shopping-cart rows, medication alarm schedules
 * and liked joke comment ids, and turns rows into HashMap records or AlarmScheduler objects and
 * back. Callers share one CacheDatabase through getInstance. Each data method is synchronized on
 * that object, gets a database from the nested CacheOpenHelper, runs its SQL between
 * beginTransaction and endTransaction, and closes the database in its finally block. Exceptions
 * are caught and printed rather than thrown, so most writers report failure as false and readers
 * return what they had built so far: an empty list or map, null, 0 or an empty string.
 * CacheOpenHelper creates the four tables, and when the stored schema version is 1 it rebuilds the
 * cart and alarm tables with one extra trailing column while keeping their rows.
 */
package com.evredex.drugshop.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Can be built with new or reached through getInstance. Instances made either way open the same
 * database file, and synchronized only orders calls made on one object.
 */
public class CacheDatabase {

	/**
	 * Name of the file the helper opens in the app's database directory. copyDatabaseFromAssets
	 * uses the same string both for that target path and for the asset it reads from.
	 */
	private static final String DATABASE_NAME = "zhimilan_cache.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Created lazily by the first getInstance call and then reused. close() does not reset it.
	 */
	private static CacheDatabase INSTANCE = null;
	/**
	 * Every data method goes through this helper. close() sets it to null, so close() has to be
	 * the last call made on this object.
	 */
	private CacheOpenHelper dbHelper = null;
	
	/**
	 * The Context is used only to build the helper and to read the version code. The database file
	 * is not opened until a data method asks for it.
	 */
	public CacheDatabase(Context context){
		// The schema version is the app's version code parsed as an integer, so each release with
		// a higher code makes SQLiteOpenHelper call onUpgrade with the stored version. A string
		// that is not a decimal integer makes parseInt throw NumberFormatException out of this
		// constructor, and SQLiteOpenHelper's constructor rejects a value below 1.
		int version_code = Integer.parseInt(AppUtils.getVersionCode(context));
		dbHelper = new CacheOpenHelper(context, DATABASE_NAME, null, version_code);		
	}
	
	/**
	 * The static synchronized lock keeps two threads from each creating an instance. The context
	 * is used only on the very first call, and later calls ignore it.
	 */
	public synchronized static CacheDatabase getInstance(Context contex){
		if(INSTANCE==null){
			INSTANCE = new CacheDatabase(contex);
		}
		return INSTANCE;
	}
	
	/**
	 * Closes the helper's open database and drops the helper. Any data method called afterwards on
	 * this object would find dbHelper null.
	 */
	public void close(){
		dbHelper.closeDatabase();
		dbHelper = null;
	}
	
	// AddressList
	public synchronized ArrayList<HashMap<String, Object>> getAddressList(){
		// Holds one map per address. It stays empty when the table has no rows or when the query
		// throws before the first row is added.
		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A read runs in a transaction too. If the loop throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back, but the rows already added to result are still
		// returned.
		db.beginTransaction();
		try {
			
			// Rows with isdefault 1 sort before rows with 0, so when a default exists it is
			// element 0 of the list.
			String sql = String.format("select * from zhimilan_address order by isdefault desc");
            cursor = db.rawQuery(sql, null);
            System.out.println(cursor.getCount());
            while (cursor.moveToNext()) {
                HashMap<String, Object> address = new HashMap<String, Object>();                
                // The keys are the column names. _id and isdefault are stored as Integer and all
                // other fields as String.
                address.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                address.put("name", cursor.getString(cursor.getColumnIndex("name")));                
                address.put("mobile", cursor.getString(cursor.getColumnIndex("mobile")));
                address.put("code", cursor.getString(cursor.getColumnIndex("code")));                
                address.put("province", cursor.getString(cursor.getColumnIndex("province")));
                address.put("city", cursor.getString(cursor.getColumnIndex("city")));                
                address.put("county", cursor.getString(cursor.getColumnIndex("county")));
                address.put("detailaddress", cursor.getString(cursor.getColumnIndex("detailaddress")));                 
                address.put("isdefault", cursor.getInt(cursor.getColumnIndex("isdefault")));   
                result.add(address);
            }
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				// endTransaction has to come before close, because the database cannot be closed
				// while this thread still has a transaction open on it.
				db.endTransaction();	
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}	
	
	/**
	 * Returns an empty map, not null, when no row has this _id or the query fails, so callers test
	 * for keys rather than for null.
	 */
	public synchronized HashMap<String, Object> getAddress(int id){
		HashMap<String, Object> result = new HashMap<String, Object>();
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			
			// The id is formatted with %d, so only an int can appear in the SQL text.
			String sql = String.format("select * from zhimilan_address where _id=%d", id);
            cursor = db.rawQuery(sql, null);
            System.out.println(cursor.getCount());
            // _id is the primary key, so at most one row can match and a single moveToNext is
            // enough.
            if(cursor.moveToNext()) {                             
                result.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                result.put("name", cursor.getString(cursor.getColumnIndex("name")));                
                result.put("mobile", cursor.getString(cursor.getColumnIndex("mobile")));
                result.put("code", cursor.getString(cursor.getColumnIndex("code")));                
                result.put("province", cursor.getString(cursor.getColumnIndex("province")));
                result.put("city", cursor.getString(cursor.getColumnIndex("city")));                
                result.put("county", cursor.getString(cursor.getColumnIndex("county")));
                result.put("detailaddress", cursor.getString(cursor.getColumnIndex("detailaddress")));                 
                result.put("isdefault", cursor.getInt(cursor.getColumnIndex("isdefault")));               
            }
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * Unlike getAddress, this returns null when no row is marked default, for example right after
	 * the default row was deleted.
	 */
	public synchronized HashMap<String, Object> getDefaultAddress(){
		HashMap<String, Object> result = null;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			
			String sql = String.format("select * from zhimilan_address where isdefault == 1");
            cursor = db.rawQuery(sql, null);
            System.out.println(cursor.getCount());
            // The map is created only when a row matched, which is why a null result means there
            // is no default.
            if(cursor.getCount()>0) {
            	result = new HashMap<String, Object>();
            	// If more than one row had isdefault 1, only the first row the cursor returns
            	// would be read.
            	if(cursor.moveToNext()){
            		result.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                    result.put("name", cursor.getString(cursor.getColumnIndex("name")));                
                    result.put("mobile", cursor.getString(cursor.getColumnIndex("mobile")));
                    result.put("code", cursor.getString(cursor.getColumnIndex("code")));                
                    result.put("province", cursor.getString(cursor.getColumnIndex("province")));
                    result.put("city", cursor.getString(cursor.getColumnIndex("city")));                
                    result.put("county", cursor.getString(cursor.getColumnIndex("county")));
                    result.put("detailaddress", cursor.getString(cursor.getColumnIndex("detailaddress")));                 
                    result.put("isdefault", cursor.getInt(cursor.getColumnIndex("isdefault"))); 
            	}
            }
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
		
	/**
	 * A null map returns false before any database is opened. From here result is true unless an
	 * exception is caught.
	 */
	public synchronized boolean addAddress(HashMap<String, Object> address){
		boolean result = false;
		if(address == null){
			return result;
		}
		result = true;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			
			// count(*) always returns exactly one row, so moveToNext succeeds even on an empty
			// table.
			String sql = String.format("select count(*) from zhimilan_address");
            cursor = db.rawQuery(sql, null);
            // The first address stored becomes the default. A count of 0 gives isdefault 1, and
            // any later insert gets 0. Example: on a fresh table the first call stores 1 and the
            // second stores 0.
            int isDefault = 0;
            if(cursor.moveToNext()) {
            	if (cursor.getInt(0) > 0) {
				} else {
					isDefault = 1;
				}
            }

			ContentValues cv = new ContentValues();
			// Adding "" turns each value into its string form. A missing key becomes the
			// four-letter text null, which satisfies the NOT NULL columns.
			cv.put("name", address.get("name") + "");
			cv.put("mobile", address.get("mobile") + "");
			cv.put("code", address.get("code") + "");
			cv.put("province", address.get("province") + "");
			cv.put("city", address.get("city") + "");
			cv.put("county", address.get("county") + "");
			cv.put("detailaddress", address.get("detailaddress") + "");
			cv.put("isdefault", isDefault);

			// _id is left out, so SQLite assigns the next AUTOINCREMENT value.
			db.insert("zhimilan_address", null, cv);

            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Deleting the default row does not make another row the default, so getDefaultAddress returns
	 * null until setDefaultAddress is called. An id with no row deletes nothing and still returns
	 * true.
	 */
	public synchronized boolean deleteAddress(int id){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			
			// id is an int, so concatenating it keeps the statement text numeric.
			String sql = "delete from zhimilan_address where _id =" + id;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Rewrites the seven text fields of row id with the same string conversion as addAddress, and
	 * leaves isdefault alone. Only setDefaultAddress changes which row is the default.
	 */
	public synchronized boolean updateAddress(HashMap<String, Object> address, int id){
		boolean result = false;
		if(address == null){
			return result;
		}
		result = true;
		// If no row has that id, update changes nothing and the method still returns true.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {

			ContentValues cv = new ContentValues();
			cv.put("name", address.get("name") + "");
			cv.put("mobile", address.get("mobile") + "");
			cv.put("code", address.get("code") + "");
			cv.put("province", address.get("province") + "");
			cv.put("city", address.get("city") + "");
			cv.put("county", address.get("county") + "");
			cv.put("detailaddress", address.get("detailaddress") + "");
			
            //修改条件  
            String whereClause = "_id=?";  
              
            //修改添加参数  
            String[] whereArgs={String.valueOf(id)};  
              
            //修改  
            db.update("zhimilan_address", cv, whereClause, whereArgs);  

            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Moves the default mark to row id. Both updates share one transaction, so the table is never
	 * committed with the old default cleared and no new one set.
	 */
	public synchronized boolean setDefaultAddress(int id){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			
			// First clears the mark on every row. Example: with rows 1 (default), 2 and 3 and id
			// 3, this sets all three to 0 and the next line sets row 3 to 1. An id that matches no
			// row leaves every row at 0 and still returns true.
			db.execSQL(String.format("update zhimilan_address set isdefault = %d", 0));
			db.execSQL(String.format("update zhimilan_address set isdefault = %d where _id = %d", 1, id));
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}

    /**
     * Lists every cart row in table order, whatever its goods_status. _id and goods_status come
     * back as Integer, and the rest as String, including quantities and prices.
     */
    public synchronized ArrayList<HashMap<String, Object>> getCartList(){
    	ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
    	Cursor cursor = null;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	try {
			String sql = String.format("select * from zhimilan_shoppingcart");
	        cursor = db.rawQuery(sql, null);
	        System.out.println(cursor.getCount());
	        // The map layout is the same one used by getSelectedCartList, getCartListByStatus and
	        // getCartItemByGoodsId, so callers can handle their results the same way.
	        while (cursor.moveToNext()) {
	            HashMap<String, Object> cartItem = new HashMap<String, Object>();                
	            cartItem.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
	            cartItem.put("goods_id", cursor.getString(cursor.getColumnIndex("goods_id")));
	            cartItem.put("goods_sn", cursor.getString(cursor.getColumnIndex("goods_sn")));                
	            cartItem.put("goods_name", cursor.getString(cursor.getColumnIndex("goods_name")));
	            cartItem.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));               
	            cartItem.put("shop_price", cursor.getString(cursor.getColumnIndex("shop_price")));
	            cartItem.put("goods_thumb", cursor.getString(cursor.getColumnIndex("goods_thumb")));                
	            cartItem.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));                 
	            cartItem.put("goodsnumber", cursor.getString(cursor.getColumnIndex("goodsnumber")));
	            cartItem.put("addtime", cursor.getString(cursor.getColumnIndex("addtime")));                
	            cartItem.put("goods_status", cursor.getInt(cursor.getColumnIndex("goods_status")));
	            cartItem.put("promo_type", cursor.getString(cursor.getColumnIndex("promo_type")));
	            result.add(cartItem);
	        }
	        db.setTransactionSuccessful();
    	} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }
    
    /**
     * Adds up quantities, not rows. Rows with goodsnumber "3" and "1" give 4 here, while
     * getSelectedItemCount gives 2 for the same rows.
     */
    public synchronized int getSelectedGoodsCount(){
    	int result = 0;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	Cursor cursor = null;
    	try {
			
			// goodsnumber is a text column, and SQLite's sum() converts each value to a number. An
			// aggregate without GROUP BY always returns one row, and on an empty selection that
			// row holds NULL.
			String sql = String.format("select sum(goodsnumber) from zhimilan_shoppingcart where goods_status = 1");
	        cursor = db.rawQuery(sql, null);
	        if(cursor.moveToNext()){
	        	result = cursor.getInt(0);
	        }
	        db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }
    
    /**
     * Total price of rows with goods_status 1, computed in SQLite from two text columns that are
     * converted to numbers. Example: goodsnumber "2" at shop_price "19.90" plus goodsnumber "1" at
     * "5" gives 44.8.
     */
    public synchronized float getSelectedGoodsTotalFee(){
    	float result = 0;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	Cursor cursor = null;
    	try {
			String sql = String.format("select sum(goodsnumber * shop_price) from zhimilan_shoppingcart where goods_status = 1");
	        cursor = db.rawQuery(sql, null);
	        if(cursor.moveToNext()){
	        	// The value is read as a float, so it carries float precision rather than exact
	        	// cents.
	        	result = cursor.getFloat(0);
	        }
	        db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }
    
    /**
     * Runs the same two aggregates as getSelectedGoodsCount and getSelectedGoodsTotalFee in one
     * query, so the count and the fee come from the same read.
     */
    public synchronized HashMap<String, Object> getSelectedGoodsSummary(){
		HashMap<String, Object> result = new HashMap<String, Object>();
		Cursor cursor = null;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	try {
			String sql = String.format("select sum(goodsnumber), sum(goodsnumber * shop_price) from zhimilan_shoppingcart where goods_status = 1");
			cursor = db.rawQuery(sql, null);
			if(cursor.moveToNext()){
				// num is read with getFloat and then cast to int, which drops any fractional part.
				// The map holds num and fee whenever the query ran, and is empty only if it threw.
				result.put("num", (int)cursor.getFloat(0));
				result.put("fee", cursor.getFloat(1));
			}
	        db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }
    
    /**
     * Updates every cart row at once. Passing 1 puts the whole cart into the set read by the
     * Selected methods, and any other value takes every row out of it.
     */
    public synchronized boolean setCartGoodsStatus(int status){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			
			// status is an int, so concatenating it keeps the statement numeric.
			db.execSQL("update zhimilan_shoppingcart set goods_status =" + status);			
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
    
    /**
     * Deletes only rows with goods_status 1, the same set the Selected methods count and list.
     * Rows with any other status stay.
     */
    public synchronized boolean deleteSelectedCartGoods(){
    	boolean result = false;
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	db.beginTransaction();
    	try {
			
    		String sql = String.format("delete from zhimilan_shoppingcart where goods_status = 1");
            db.execSQL(sql);
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
    	return result;
    }
    
    /**
     * Counts selected rows, not quantities. Two selected rows with quantities 3 and 1 give 2.
     */
    public synchronized int getSelectedItemCount(){
    	int result = 0;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	Cursor cursor = null;
    	try {
			
			String sql = String.format("select count(*) from zhimilan_shoppingcart where goods_status = 1");
	        cursor = db.rawQuery(sql, null);
	        if(cursor.moveToNext()){
	        	result = cursor.getInt(0);
	        }
	        db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }
    
    /**
     * Returns the same rows and map layout as getCartListByStatus(1).
     */
    public synchronized ArrayList<HashMap<String, Object>> getSelectedCartList(){
    	ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
    	Cursor cursor = null;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	try {
			String sql = String.format("select * from zhimilan_shoppingcart where goods_status = 1");
	        cursor = db.rawQuery(sql, null);
	        System.out.println(cursor.getCount());
	        while (cursor.moveToNext()) {
	            HashMap<String, Object> cartItem = new HashMap<String, Object>();                
	            cartItem.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
	            cartItem.put("goods_id", cursor.getString(cursor.getColumnIndex("goods_id")));
	            cartItem.put("goods_sn", cursor.getString(cursor.getColumnIndex("goods_sn")));                
	            cartItem.put("goods_name", cursor.getString(cursor.getColumnIndex("goods_name")));
	            cartItem.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));               
	            cartItem.put("shop_price", cursor.getString(cursor.getColumnIndex("shop_price")));
	            cartItem.put("goods_thumb", cursor.getString(cursor.getColumnIndex("goods_thumb")));                
	            cartItem.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));                 
	            cartItem.put("goodsnumber", cursor.getString(cursor.getColumnIndex("goodsnumber")));
	            cartItem.put("addtime", cursor.getString(cursor.getColumnIndex("addtime")));                
	            cartItem.put("goods_status", cursor.getInt(cursor.getColumnIndex("goods_status")));
	            cartItem.put("promo_type", cursor.getString(cursor.getColumnIndex("promo_type")));
	            result.add(cartItem);
	        }
	        db.setTransactionSuccessful();
    	} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }
    
    /**
     * Lists rows whose goods_status equals status, formatted with %d. An unused status value
     * yields an empty list.
     */
    public synchronized ArrayList<HashMap<String, Object>> getCartListByStatus(int status){
    	ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
    	Cursor cursor = null;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	db.beginTransaction();
    	try {
			String sql = String.format("select * from zhimilan_shoppingcart where goods_status =%d",status);
	        cursor = db.rawQuery(sql, null);
	        System.out.println(cursor.getCount());
	        while (cursor.moveToNext()) {
	            HashMap<String, Object> cartItem = new HashMap<String, Object>();                
	            cartItem.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
	            cartItem.put("goods_id", cursor.getString(cursor.getColumnIndex("goods_id")));
	            cartItem.put("goods_sn", cursor.getString(cursor.getColumnIndex("goods_sn")));                
	            cartItem.put("goods_name", cursor.getString(cursor.getColumnIndex("goods_name")));
	            cartItem.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));               
	            cartItem.put("shop_price", cursor.getString(cursor.getColumnIndex("shop_price")));
	            cartItem.put("goods_thumb", cursor.getString(cursor.getColumnIndex("goods_thumb")));                
	            cartItem.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));                 
	            cartItem.put("goodsnumber", cursor.getString(cursor.getColumnIndex("goodsnumber")));
	            cartItem.put("addtime", cursor.getString(cursor.getColumnIndex("addtime")));                
	            cartItem.put("goods_status", cursor.getInt(cursor.getColumnIndex("goods_status")));
	            cartItem.put("promo_type", cursor.getString(cursor.getColumnIndex("promo_type")));
	            result.add(cartItem);
	        }
	        db.setTransactionSuccessful();
    	} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {				
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
    	return result;
    }

    /**
     * Always inserts a new row with goodsnumber "1" and goods_status 1, even when a row with the
     * same goods_id already exists. addGoodsToCart increments the existing quantity instead.
     */
    public synchronized boolean addToCart(HashMap<String, Object> goodsInfo){
		boolean result = false;
		if(goodsInfo == null){
			return result;
		}
		result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// addtime is stored as text in the pattern yyyy-MM-dd HH:mm:ss, in the device's
			// default time zone.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowTime = sDateFormat.format(new Date());

			ContentValues cv = new ContentValues();
			// Each value is cast to String. A non-String value throws ClassCastException, which is
			// caught and reported as false.
			cv.put("goods_id", (String) goodsInfo.get("goods_id"));
			cv.put("goods_name", (String) goodsInfo.get("goods_name"));
			cv.put("goods_sn", (String) goodsInfo.get("goods_sn"));
			cv.put("market_price", (String) goodsInfo.get("market_price"));
			cv.put("shop_price", (String) goodsInfo.get("shop_price"));
			cv.put("goods_thumb", (String) goodsInfo.get("goods_thumb"));
			cv.put("goodsnumber", "1");
			cv.put("addtime", nowTime);
			cv.put("goods_status", 1);
			cv.put("promo_type", (String) goodsInfo.get("promo_type"));

			// Everything is inserted as given, and goods_status 1 puts the new row into the
			// selected set at once.
			db.insert("zhimilan_shoppingcart", null, cv);

            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {				
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
    
    /**
     * Deletes by primary key, so only that one row goes even when other rows share its goods_id.
     * removeCartGoodsByIds deletes by goods_id instead.
     */
    public synchronized boolean removeFromCart(HashMap<String, Object> cartItem){
		boolean result = false;
		if(cartItem == null){
			return result;
		}
		result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The _id value may be an Integer or a String. It is bound as its text form.
			db.delete("zhimilan_shoppingcart", "_id =?", new String[] { String.valueOf(cartItem.get("_id")) });

            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {				
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
    
    /**
     * Seeds the database file from a bundled asset of the same name, but only when no file exists
     * yet. An existing file is left as it is and the method still returns true, so it has to run
     * before the helper first opens the database and creates the file.
     */
    private boolean copyDatabaseFromAssets(Context context){
		InputStream in = null;
		FileOutputStream out = null;
		try{
			String dbPath = context.getDatabasePath(DATABASE_NAME).getPath();//要存放在的路径
			File dbfile = new File(dbPath);
			if (!dbfile.exists()) {
				// Creates the databases directory when it is missing, so the empty target file can
				// be created before the copy.
				dbfile.getParentFile().mkdirs();
				dbfile.createNewFile();

				in = context.getAssets().open(DATABASE_NAME);
				out = new FileOutputStream(dbfile);

				// Copies in 1024-byte chunks. read returns -1 at end of stream and otherwise the
				// number of bytes it filled, and only that many are written.
				byte[] buffer = new byte[1024];
				int len = 0;
				while((len=in.read(buffer)) != -1){
					out.write(buffer, 0, len);
				}

				out.flush();
				in.close();
				out.close();
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
    
    /**
     * The lookup uses goodsId, but an inserted row takes goods_id from goodInfo. A later lookup
     * finds the new row only when the two are equal.
     */
    public synchronized boolean addGoodsToCart(String goodsId, HashMap<String, Object> goodInfo){
		boolean result = true;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();

		try {                
			String sql = String.format("select * from zhimilan_shoppingcart where goods_id = ?");                
			cursor = db.rawQuery(sql, new String[]{goodsId});
			// With no matching row the goods is inserted with quantity "1" and goods_status 1.
			// Otherwise every row with that goods_id has its quantity raised by one.
			if(cursor.getCount() == 0){
				ContentValues cv = new ContentValues();
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String nowTime = sDateFormat.format(new Date());
				cv.put("goods_id", (String) goodInfo.get("goods_id"));
				cv.put("goods_name", (String) goodInfo.get("goods_name"));
				cv.put("goods_sn", (String) goodInfo.get("goods_sn"));
				cv.put("market_price", (String) goodInfo.get("market_price"));
				cv.put("shop_price", (String) goodInfo.get("shop_price"));
				cv.put("goods_thumb", (String) goodInfo.get("goods_thumb"));
				cv.put("goodsnumber", "1");
				cv.put("addtime", nowTime);
				cv.put("goods_status", 1);
				cv.put("promo_type", (String) goodInfo.get("promo_type"));
				db.insert("zhimilan_shoppingcart", null, cv);
			}else{                    
				// goodsnumber is text. SQLite adds 1 to it as a number, and because the column has
				// text affinity it stores the sum back as text, so "2" becomes "3".
				db.execSQL("update zhimilan_shoppingcart set goodsnumber = goodsnumber + 1 where goods_id = ?", new Object[]{goodsId});
			}	            
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();		
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
    
    /**
     * carts must be non-null, because size() is called before any check. An empty list returns
     * false without touching the database.
     */
    public synchronized boolean addCartItems(ArrayList<HashMap<String, Object>> carts){
		boolean result = false;
		if(carts.size() == 0) {
			result = false;
			return result;
		}
		// Only the first item's goods_id is checked. If that goods is already in the cart nothing
		// is inserted and false is returned, and the other items' ids are never looked up.
		if(getCartCountByGoodsId((String) carts.get(0).get("goods_id")) > 0){
			result = false;
			return result;
		}
		result = true;

		// getCartCountByGoodsId has already opened and closed its own database by this point.
		// synchronized is reentrant, so that nested call does not block on this object's lock.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			// Every insert shares one transaction, which commits only if the whole loop finishes
			// without an exception.
			for(HashMap<String, Object> cart:carts){
				ContentValues cv = new ContentValues();
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String nowTime = sDateFormat.format(new Date());
				cv.put("goods_id", (String) cart.get("goods_id"));
				cv.put("goods_name", (String) cart.get("goods_name"));
				cv.put("goods_sn", (String) cart.get("goods_sn"));
				cv.put("market_price", (String) cart.get("market_price"));
				cv.put("shop_price", (String) cart.get("shop_price"));
				cv.put("goods_thumb", (String) cart.get("goods_thumb"));
				cv.put("goodsnumber", "1");
				cv.put("addtime", nowTime);
				cv.put("goods_status", 1);
				// promo_type is read from the key m_promo_type here, while addToCart and
				// addGoodsToCart read it from promo_type.
				cv.put("promo_type", (String) cart.get("m_promo_type"));
				db.insert("zhimilan_shoppingcart", null, cv);
				Log.d("mSQLiteDatabase----------", (String) cv.get("goods_thumb"));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}
    
	//Cart
	public synchronized int getCartQuantityTotal(){
		// Adds up goodsnumber over the whole cart, whatever its goods_status. Rows with quantities
		// 2, 1 and 4 give 7, and getSelectedGoodsCount counts only the selected ones.
		int result = 0;              
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// Here the database is opened inside the try block, unlike the other methods, so a
			// failure to open it is caught here as well.
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();				
			String sql = "select sum(goodsnumber) as goodsnumber_count from zhimilan_shoppingcart";
			cursor = db.rawQuery(sql, null);
			if(cursor.moveToNext()){
				result = cursor.getInt(0);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();		
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return result;
	} 
	
	public synchronized int getCartRowCount(){
		int result = 0;              
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
        Cursor cursor = null;
		try {                
			// Counts rows by loading every row. getCartItemCount and getCartRowTotal
			// count the same rows with count(*).
			String sql = String.format("select * from zhimilan_shoppingcart");                
			cursor = db.rawQuery(sql, null);
			System.out.println(cursor.getCount());
			db.setTransactionSuccessful();
			// getCount makes the cursor read every matching row, and the result is taken while the
			// transaction is still open.
			result = cursor.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {   
				if(cursor != null){
					cursor.close();
				}				
				db.endTransaction();
				db.close();		
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return result;
	}   
	
	/**
	 * Number of rows with this goods_id. addGoodsToCart keeps it at 1 for each goods, but
	 * addToCart can raise it above 1, and addCartItems treats any value above 0 as a reason to
	 * refuse a batch.
	 */
	public synchronized int getCartCountByGoodsId(String goodsId){
		int result = 0;              
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
        Cursor cursor = null;
		try {                
			String sql = "select * from zhimilan_shoppingcart where goods_id = ?";
			// goodsId is bound as a parameter, so its text is compared as a value and never
			// becomes part of the SQL.
			cursor = db.rawQuery(sql, new String[]{goodsId});
			db.setTransactionSuccessful();
			result = cursor.getCount();
            
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				
				db.endTransaction();
				db.close();		
			} catch (Exception e) {
				e.printStackTrace();    		
			}			
		}
		return result;
	} 
	
	/**
	 * Returns the row for goodsId in the same map layout as the cart lists, or an empty map when
	 * no row matches or the query fails.
	 */
	public synchronized HashMap<String, Object> getCartItemByGoodsId(String goodsId){
		HashMap<String, Object> result = new HashMap<String, Object>();              
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
        Cursor cursor = null;
		try {                
			String sql = "select * from zhimilan_shoppingcart where goods_id = ?";
			cursor = db.rawQuery(sql, new String[]{goodsId});
			System.out.println(cursor.getCount());
			// With several matching rows each pass overwrites the same keys, so the last row the
			// cursor returns wins.
			while(cursor.moveToNext()){
				result.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
				result.put("goods_id", cursor.getString(cursor.getColumnIndex("goods_id")));
				result.put("goods_sn", cursor.getString(cursor.getColumnIndex("goods_sn")));                
				result.put("goods_name", cursor.getString(cursor.getColumnIndex("goods_name")));
				result.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));               
				result.put("shop_price", cursor.getString(cursor.getColumnIndex("shop_price")));
				result.put("goods_thumb", cursor.getString(cursor.getColumnIndex("goods_thumb")));                
				result.put("market_price", cursor.getString(cursor.getColumnIndex("market_price")));                 
				result.put("goodsnumber", cursor.getString(cursor.getColumnIndex("goodsnumber")));
				result.put("addtime", cursor.getString(cursor.getColumnIndex("addtime")));                
				result.put("goods_status", cursor.getInt(cursor.getColumnIndex("goods_status")));
				result.put("promo_type", cursor.getString(cursor.getColumnIndex("promo_type")));
			}
			db.setTransactionSuccessful();
            
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				
				db.endTransaction();
				db.close();		
			} catch (Exception e) {
				e.printStackTrace();    				    		
			}			
		}
		return result;
	} 
	 
	/**
	 * A null where clause removes every row. AUTOINCREMENT keeps a record of the highest _id, so
	 * new rows keep getting higher ids rather than starting again at 1.
	 */
	public synchronized boolean clearCart(){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("zhimilan_shoppingcart", null, null);
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;	
			}			
		}
		return result;
	}
	
	/**
	 * Each id deletes every row with that goods_id. All deletes share one transaction, so an
	 * exception part way rolls them all back. An empty array deletes nothing and returns true, and
	 * null returns false.
	 */
	public synchronized boolean removeCartGoodsByIds(String[] goodsIds){
		boolean result = false;
		if(goodsIds == null){
			return result;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for(int i = 0; i < goodsIds.length; i++){
				db.delete("zhimilan_shoppingcart", "goods_id =?", new String[] { goodsIds[i] });
			}						
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;	
			}			
		}
		return result;
	}
	
	/**
	 * Deletes rows with any given status. deleteSelectedCartGoods is the case for 1.
	 */
	public synchronized boolean deleteCartByStatus(int status){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// status is bound as text. Because goods_status has integer affinity, SQLite converts
			// the bound "1" to the number 1 before comparing, so matching rows are found.
			db.delete("zhimilan_shoppingcart", "goods_status =?", new String[] { String.valueOf(status) });
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;	
			}			
		}
		return result;
	}

	/**
	 * Counts every row with count(*), whatever its status, and returns the same number as
	 * getCartRowTotal.
	 */
	public synchronized int getCartItemCount(){
		int result = 0;              
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {                
			String sql = String.format("select count(*) from zhimilan_shoppingcart");                
			Cursor cursor = db.rawQuery(sql, null);
			if(cursor.moveToNext()){
				result = cursor.getInt(0);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return result;
	} 
	
	/**
	 * Sets the status of every row with this goods_id. The int is concatenated into the SQL and
	 * goodsId is bound as a parameter.
	 */
	public synchronized boolean setCartStatusByGoodsId(String goodsId, int goods_status){
		boolean result = false;
		if(goodsId.equals(null))
			return result;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {		
			db.execSQL("update zhimilan_shoppingcart set goods_status =" + goods_status + " where goods_id = ?", new Object[]{goodsId});			
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Replaces the quantity rather than adding to it, for every row of that goods_id. The value is
	 * not range-checked, so 0 or a negative number is stored as given.
	 */
	public synchronized boolean setCartNumber(String goodsId, int quantity){
		boolean result = false;
		if(goodsId.equals(null))
			return result;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// %d puts the number into the SQL, and the column's text affinity stores it as text,
			// so 5 becomes "5". That is the form getCartGoodsNumber and the cart maps return.
			db.execSQL(String.format("update zhimilan_shoppingcart set goodsnumber=%d where goods_id = ?", quantity), new Object[]{goodsId});
            
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Returns the quantity as text. An empty string means there was no matching row or the query
	 * failed.
	 */
	public synchronized String getCartGoodsNumber(String goodsId){
		String result = "";
		Cursor cursor = null;
		if(goodsId.equals(null))
			return result;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			String sql = "select goodsnumber from  zhimilan_shoppingcart where goods_id = ?";
			cursor = db.rawQuery(sql, new String[]{goodsId});
			// With several matching rows each pass overwrites result, so the value from the last
			// row returned is kept.
			while(cursor.moveToNext()){
				result = cursor.getString(cursor.getColumnIndex("goodsnumber"));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}			
		}
		return result;
	}
	
	/**
	 * Counts every cart row with count(*), the same figure as getCartItemCount and
	 * getCartRowCount.
	 */
	public synchronized int getCartRowTotal(){
		int result = 0;              
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		try {                
			String sql = String.format("select count(*) from zhimilan_shoppingcart");                
			cursor = db.rawQuery(sql, null);
			if(cursor.moveToNext()){
				result = cursor.getInt(0);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return result;
	}
	
	/**
	 * Each evredex_alarm row holds one alarm time, and rows that share a bid are folded into one
	 * AlarmScheduler. Example: rows (bid 3, alarmid 31) and (bid 3, alarmid 32) give one scheduler
	 * that has received two addAlarmParsed calls.
	 */
	public synchronized List<AlarmScheduler> getAlarms(){
		List<AlarmScheduler> list = new ArrayList<AlarmScheduler>();
		// Keys are bids. The map finds the scheduler already started for a bid while the rows are
		// scanned in any order.
		Map<Integer, AlarmScheduler> map = new HashMap<Integer, AlarmScheduler>();
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {			
			String sql = "select * from evredex_alarm";
            cursor = db.rawQuery(sql, null);
            System.out.println(cursor.getCount());
            while (cursor.moveToNext()) {
            	int bid = cursor.getInt(cursor.getColumnIndex("bid"));
            	int id = cursor.getInt(cursor.getColumnIndex("alarmid"));
            	int enable = cursor.getInt(cursor.getColumnIndex("enable"));
				int repeat_days = cursor.getInt(cursor.getColumnIndex("redays"));
				String user = cursor.getString(cursor.getColumnIndex("uname"));
				String drug_name = cursor.getString(cursor.getColumnIndex("dname"));
				String remark = cursor.getString(cursor.getColumnIndex("remark"));
				String alarm_time = cursor.getString(cursor.getColumnIndex("starttime"));
                
            	// The user, drug name, remark, repeat days and enable flag come from the first row
            	// seen for a bid. Later rows with that bid add only their alarmid and starttime.
            	AlarmScheduler alarm = map.get(bid);
            	if (alarm == null) {
            		alarm = new AlarmScheduler(bid, user, drug_name, remark, repeat_days, enable);
                	map.put(bid, alarm);     			
				}
            	alarm.addAlarmParsed(id, alarm_time);
            }
            
            // The list follows the HashMap's key order, which is neither bid order nor insertion
            // order.
            Set<Integer> set = map.keySet();            
            for (Integer bid : set) {				
				list.add(map.get(bid));
			}
            
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return list;
	}
	
	/**
	 * Same grouping as getAlarms, limited to rows whose enable column equals enable_target.
	 * setAlarmEnable writes the same value to every row of a bid, so whole schedulers are kept or
	 * dropped.
	 */
	public synchronized List<AlarmScheduler> getAlarmsByEnable(int enable_target){
		List<AlarmScheduler> list = new ArrayList<AlarmScheduler>();
		Map<Integer, AlarmScheduler> map = new HashMap<Integer, AlarmScheduler>();
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {			
			// enable_target is an int, so concatenating it keeps the SQL numeric.
			String sql = "select * from evredex_alarm where enable =" + enable_target;
            cursor = db.rawQuery(sql, null);
            System.out.println(cursor.getCount());
            while (cursor.moveToNext()) {
            	int bid = cursor.getInt(cursor.getColumnIndex("bid"));
            	int id = cursor.getInt(cursor.getColumnIndex("alarmid"));
            	int enable = cursor.getInt(cursor.getColumnIndex("enable"));
				int repeat_days = cursor.getInt(cursor.getColumnIndex("redays"));
				String user = cursor.getString(cursor.getColumnIndex("uname"));
				String drug_name = cursor.getString(cursor.getColumnIndex("dname"));
				String remark = cursor.getString(cursor.getColumnIndex("remark"));
				String alarm_time = cursor.getString(cursor.getColumnIndex("starttime"));
                
            	AlarmScheduler alarm = map.get(bid);
            	if (alarm == null) {
            		alarm = new AlarmScheduler(bid, user, drug_name, remark, repeat_days, enable);
                	map.put(bid, alarm);     			
				}
            	alarm.addAlarmParsed(id, alarm_time);
            }
            
            Set<Integer> set = map.keySet();            
            for (Integer bid : set) {				
				list.add(map.get(bid));
			}
            
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return list;
	}
	
	/**
	 * Builds a single scheduler from every row with this bid, or returns null when there are none
	 * or the query fails.
	 */
	public synchronized AlarmScheduler getAlarmByBid(int bid){
		AlarmScheduler alarm = null;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {			
			String sql = "select * from evredex_alarm where bid=" + bid;
            cursor = db.rawQuery(sql, null);
            System.out.println(cursor.getCount());
            while (cursor.moveToNext()) {
            	int row_bid = cursor.getInt(cursor.getColumnIndex("bid"));
				int id = cursor.getInt(cursor.getColumnIndex("alarmid"));
				int enable = cursor.getInt(cursor.getColumnIndex("enable"));
				int repeat_days = cursor.getInt(cursor.getColumnIndex("redays"));
				String user = cursor.getString(cursor.getColumnIndex("uname"));
				String drug_name = cursor.getString(cursor.getColumnIndex("dname"));
				String remark = cursor.getString(cursor.getColumnIndex("remark"));
				String alarm_time = cursor.getString(cursor.getColumnIndex("starttime"));
            	
            	// As in getAlarms, the shared fields are taken from the first row and each row
            	// adds its own time.
            	if (alarm == null) {
            		alarm = new AlarmScheduler(row_bid, user, drug_name, remark, repeat_days, enable);
				}
				alarm.addAlarmParsed(id, alarm_time);
            }
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return alarm;
	}
	
	/**
	 * Writes one row per AlarmTime, repeating the scheduler's fields on each and storing
	 * getAlarmId as bid, which is the layout the get methods group back together. A scheduler with
	 * no times writes nothing and returns true.
	 */
	public synchronized boolean addAlarm(AlarmScheduler alarm){
		boolean result = false;
		if(alarm == null)
			return result;
		result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		try {			
			List<AlarmScheduler.AlarmTime> alarm_time_list = alarm.getAlarmTimes();
			// All rows share one transaction, which commits only if the whole loop finishes
			// without an exception.
			for (AlarmScheduler.AlarmTime alarm_time : alarm_time_list) {
				ContentValues cv = new ContentValues();
				cv.put("uname", alarm.getUserName());
				cv.put("dname", alarm.getGoodsName());
				cv.put("remark", alarm.getRemark());
				cv.put("starttime", alarm_time.getFullTimeString());
				cv.put("bid", alarm.getAlarmId());
				// alarmid is the table's primary key, so each time's id has to be unique across
				// all schedulers, not only within this one.
				cv.put("alarmid", alarm_time.getId());
				cv.put("redays", alarm.getRepeatDays());
				cv.put("enable", alarm.getEnabled());
				db.insert("evredex_alarm", null, cv);
			}				
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Swaps a stored scheduler for a new one. The new rows take alarm.getAlarmId() as their bid,
	 * which may differ from oldBid.
	 */
	public synchronized boolean replaceAlarm(int oldBid, AlarmScheduler alarm){
		boolean result = false;
		if(alarm == null)
			return result;
		result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		String sql;
		try {	
			// The delete and the inserts below share one transaction, so an exception during the
			// inserts also rolls back the delete and the old rows remain.
			sql = "delete from evredex_alarm where bid=" + oldBid;
			db.execSQL(sql);
			List<AlarmScheduler.AlarmTime> alarm_time_list = alarm.getAlarmTimes();
			for (AlarmScheduler.AlarmTime alarm_time : alarm_time_list) {
				ContentValues cv = new ContentValues();
				cv.put("uname", alarm.getUserName());
				cv.put("dname", alarm.getGoodsName());
				cv.put("remark", alarm.getRemark());
				cv.put("starttime", alarm_time.getFullTimeString());
				cv.put("bid", alarm.getAlarmId());
				cv.put("alarmid", alarm_time.getId());
				cv.put("redays", alarm.getRepeatDays());
				cv.put("enable", alarm.getEnabled());
				db.insert("evredex_alarm", null, cv);
			}				
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}			
		}
		return result;
	}
	
	/**
	 * Sets the enable column on every time row of the scheduler. A bid with no rows changes
	 * nothing and still returns true.
	 */
	public synchronized boolean setAlarmEnable(int bid, int enable){
		boolean result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			String sql = String.format("update evredex_alarm set enable = %d where bid=%d ", enable, bid);
            db.execSQL(sql);
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;    				
			}			
		}
		return result;
	}
	
	/**
	 * Deletes every time row of the scheduler. The bid is an int concatenated into the SQL.
	 */
	public synchronized boolean deleteAlarm(int bid){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			String sql = "delete from evredex_alarm where bid=" + bid;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
				result = false;    				
			}			
		}
		return result;
	}
	
	/**
	 * Returns one more than the highest stored bid, so bids 1 and 4 give 5. Gaps left by deleted
	 * schedulers are not reused.
	 */
	public synchronized int getNextAlarmBid(){
		int result = 0;              
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
        Cursor cursor = null;
		try {                
			String sql = "select max(bid) from evredex_alarm";                
			cursor = db.rawQuery(sql, null);
			if(cursor.moveToNext()){
				result = cursor.getInt(0) + 1;
			}			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return result;
	}
	
	/**
	 * Returns null when commentId has no row. Otherwise the map holds the commentid column under
	 * aid and the good column under good.
	 */
	public synchronized Map<String, Integer> getJokeCommentState(int commentId) {
		Map<String, Integer> map = null;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {			
			String sql = String.format("select * from jokes_comment_id where commentid = %s", commentId);
            cursor = db.rawQuery(sql, null);
            // commentid is the primary key, so at most one row can match.
            if (cursor.moveToNext()) {
            	map =  new HashMap<String, Integer>();
            	map.put("aid", cursor.getInt(cursor.getColumnIndex("commentid")));
            	map.put("good", cursor.getInt(cursor.getColumnIndex("good")));
            }
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null){
					cursor.close();
				}
				db.endTransaction();
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();    				
			}			
		}
		return map;		
	}
	
	/**
	 * Marks the comment with good 1. Failing to end the transaction or close the database is
	 * printed but leaves the result as it was.
	 */
	public synchronized boolean saveJokeComment(int commentId) {
		boolean result = true;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {
			// replace into inserts the row or, because commentid is the primary key, replaces the
			// existing one, so repeated calls for the same id leave a single row.
			String sql = String.format("replace into jokes_comment_id(commentid, good) values(%d, %d)", commentId, 1);
            db.execSQL(sql);
            db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}finally{
			try {
				db.endTransaction();	
				db.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * A helper class to manage database creation and version management.
	 */ 
	public static class CacheOpenHelper extends SQLiteOpenHelper {
		private static CacheOpenHelper instance = null;
		private static String cacheName;	
		private Context context;
		
		/**
		 * _id is AUTOINCREMENT, so ids are not reused after deletes. isdefault 1 marks the default
		 * address, and the other methods keep it at 0 or 1.
		 */
		private final String createAddressTableSql = 
				"CREATE TABLE IF NOT EXISTS zhimilan_address(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				"name VARCHAR(20) NOT NULL, " +
				"mobile VARCHAR(15) NOT NULL, " +
				"code VARCHAR(6) NOT NULL, " +
				"province VARCHAR(20) NOT NULL, " +
				"city VARCHAR(30) NOT NULL, " +
				"county VARCHAR(20) NOT NULL, " +
				"detailaddress VARCHAR(100) NOT NULL, " +
				"isdefault INTEGER NOT NULL)";
		
		/**
		 * Quantities and prices are VARCHAR and so have text affinity. The cart's sum() and
		 * multiplication depend on SQLite converting them to numbers, and integer values written
		 * into them come back as text.
		 */
		private final String createCartTableSql = 
				"CREATE TABLE  IF NOT EXISTS zhimilan_shoppingcart ( "+ 
				"_id INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"goods_id VARCHAR(20) NOT NULL," +
				"goods_sn VARCHAR(20) NOT NULL," +
				"goods_name VARCHAR(50) NOT NULL," +
				"market_price VARCHAR(20) NOT NULL," +
				"shop_price VARCHAR(20) NOT NULL," +
				"goods_thumb VARCHAR(100) NOT NULL," +
				"goodsnumber VARCHAR(20) NOT NULL," +
				"addtime VARCHAR(50) NOT NULL," +
				"goods_status INT NOT NULL," +
				"promo_type VARCHAR(10)  DEFAULT (0))";
		
		/**
		 * alarmid is the primary key, one row per alarm time, and bid groups the rows of one
		 * scheduler. enable is the last column, the one the upgrade copy fills for old rows.
		 */
		private final String createAlarmTableSql = 
				"CREATE TABLE  IF NOT EXISTS evredex_alarm ( " +
				"alarmid int  PRIMARY KEY  NOT NULL," +
				"bid int  NOT NULL," +
				"uname VARCHAR(20) NOT NULL," +
				"dname VARCHAR(50) NOT NULL," +
				"remark VARCHAR(50) NOT NULL," +
				"starttime VARCHAR(20) NOT NULL," +
				"redays int NOT NULL," +
				"enable int DEFAULT (0))";
		
		/**
		 * commentid is the primary key, and that is what lets saveJokeComment's replace into
		 * overwrite instead of adding a second row.
		 */
		private final String createJokesTableSql = 
				"CREATE TABLE  IF NOT EXISTS jokes_comment_id ( " +
				"commentid  INTEGER PRIMARY KEY NOT NULL UNIQUE," +
				"good INTEGER NOT NULL DEFAULT(0))";
		
		/**
		 * onUpgrade runs these in the order rename, create, copy, drop. The new table can take the
		 * original name only after the old one has been renamed away.
		 */
		private String renameAlarmTempSql = 
				"ALTER TABLE evredex_alarm RENAME TO evredex_alarm_temp";
		
		/**
		 * select * plus the literal '0' fits the new table only when the old one has exactly one
		 * column fewer and in the same order. Example: 7 old alarm columns plus '0' fill the 8
		 * columns of createAlarmTableSql, with enable set to 0 through the column's integer
		 * affinity.
		 */
		private String copyAlarmSql =
				"insert into evredex_alarm select *, '0' from evredex_alarm_temp";
		
		private String dropAlarmTempSql =
				"DROP TABLE evredex_alarm_temp";
		
		private String renameCartTempSql = 
				"ALTER TABLE zhimilan_shoppingcart RENAME TO zhimilan_shoppingcart_temp";
		
		/**
		 * The same one-extra-column rule applies: 10 old cart columns plus '0' fill the 11 new
		 * ones, with promo_type '0'. Old _id values are copied as they were.
		 */
		private String copyCartSql =
				"insert into zhimilan_shoppingcart select *, '0' from zhimilan_shoppingcart_temp";
		
		private String dropCartTempSql =
				"DROP TABLE zhimilan_shoppingcart_temp";
		
		/**
		 * Only passes its arguments to SQLiteOpenHelper. The database is created or upgraded on
		 * the first getReadableDatabase or getWritableDatabase call.
		 */
		public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}	
		
		/**
		 * Closes whatever database the helper has open. synchronized keeps it from running at the
		 * same time as another synchronized call on the helper.
		 */
		public synchronized void closeDatabase(){
			close();
		}
	
		/**
		 * SQLiteOpenHelper calls this only for a database that has no version yet. It creates the
		 * four tables in one transaction, and IF NOT EXISTS leaves any table that is already there
		 * as it is.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
            db.beginTransaction();
            try {
            	db.execSQL(createAddressTableSql);
            	db.execSQL(createCartTableSql);
            	db.execSQL(createAlarmTableSql);
            	db.execSQL(createJokesTableSql);
    			            	
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
		
	
		/**
		 * Only a stored version of 1 is migrated. An upgrade from any other stored version changes
		 * nothing, and the schema stays as it was.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {			
			if (oldVersion == 1) {
				// Rebuild the cart and alarm tables with the new trailing column, keeping existing rows
				db.beginTransaction();
				try {
					// The cart table is rebuilt first and then the alarm table, each by renaming
					// it, creating the new definition, copying the old rows across and dropping
					// the temporary copy.
					db.execSQL(renameCartTempSql);
					db.execSQL(createCartTableSql);
					db.execSQL(copyCartSql);
					db.execSQL(dropCartTempSql);
					
					db.execSQL(renameAlarmTempSql);
					db.execSQL(createAlarmTableSql);
					db.execSQL(copyAlarmSql);
					db.execSQL(dropAlarmTempSql);
					
					// Creates the address table only when the file does not have it yet, and
					// leaves an existing one as it is.
					db.execSQL(createAddressTableSql);
					
					// All nine statements commit together. If any of them throws, endTransaction
					// runs without this mark and rolls them all back, so no _temp table is left
					// behind.
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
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
}
