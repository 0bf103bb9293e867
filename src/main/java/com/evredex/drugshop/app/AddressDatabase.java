/*
 * Gives read access to a bundled SQLite region table. The constructor copies address.db from
 * assets into the app's database folder on first run, then opens it through a helper whose create
 * and upgrade hooks do nothing. Each query method opens a readable database and reads rows of
 * meiyuanchun_region inside a transaction into a list of HashMaps. Its finally block then closes
 * the cursor, the transaction and the database. Queries are synchronized on the instance, and
 * getInstance keeps one shared instance.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class AddressDatabase {
    private static AddressDatabase instance = null;
    private final int version = 1;
    private final String name = "address.db";
    private AddressDbHelper helper = null;

    public AddressDatabase(Context context) {
        // The copy must run before the helper is built, so the file is already on disk when the
        // helper first opens it.
        boolean copied = this.copyDatabaseFromAssets(context);
        // When the copy fails the helper gets a null name, which SQLiteOpenHelper treats as an
        // in-memory database, so queries then run against that instead of the asset file.
        this.helper = new AddressDbHelper(context, copied ? "address.db" : null, (SQLiteDatabase.CursorFactory)null, 1);
    }

    /**
     * The first caller's context is used to build the instance; later calls ignore their argument.
     */
    public static synchronized AddressDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new AddressDatabase(context);
        }

        return instance;
    }

    public void closeDatabase() {
        this.helper.closeHelper();
        // Afterwards the helper is null, so this instance must not be queried again, yet
        // getInstance still returns it.
        this.helper = null;
    }

    // Copies the bundled address.db from assets when it is not yet on the device.
    private boolean copyDatabaseFromAssets(Context context) {
        // Stays false only when an exception is thrown; a file that already exists counts as
        // success and is not copied again.
        boolean success = false;

        try {
            String path = context.getDatabasePath("address.db").getPath();
            File file = new File(path);
            if(!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                InputStream inputStream = context.getAssets().open("address.db");
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;

                // read returns -1 at end of stream; each pass writes exactly byteCount bytes,
                // since the last chunk is usually shorter than 1024.
                while((byteCount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, byteCount);
                }

                outputStream.flush();
                inputStream.close();
                outputStream.close();
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes a partly written file so that the exists check lets the next construction
            // try the copy again.
            context.getDatabasePath("address.db").delete();
        }

        return success;
    }

    public synchronized ArrayList<HashMap<String, Object>> getProvinces() {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        SQLiteDatabase database = this.helper.getReadableDatabase();
        database.beginTransaction();

        try {
            // Selects rows whose cityid is "1" and maps each one to its provinceid and cityname.
            cursor = database.rawQuery(String.format("select * from meiyuanchun_region where cityid ='%s'", new Object[]{"1"}), (String[])null);
            System.out.println("" + cursor.getCount());

            while(cursor.moveToNext()) {
                HashMap map = new HashMap();
                map.put("provinceid",cursor.getInt(cursor.getColumnIndex("provinceid")));
                map.put("cityname", cursor.getString(cursor.getColumnIndex("cityname")));
                list.add(map);
            }

            database.setTransactionSuccessful();
            // Returning here still runs the finally block, so the list comes back after the cursor
            // and database are closed.
            return list;
        } catch (Exception e) {
            // On failure the rows read so far, possibly none, are returned instead of an
            // exception.
            e.printStackTrace();
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }

                database.endTransaction();
                database.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return list;
    }

    public synchronized ArrayList<HashMap<String, Object>> queryRegionsByCity(String parentId) {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        SQLiteDatabase database = this.helper.getReadableDatabase();
        database.beginTransaction();

        try {
            // parentId is bound as a query argument; each row yields cityid, then provinceid
            // stored under the key "proviceid", then cityname.
            cursor = database.rawQuery("select * from meiyuanchun_region where cityid =?", new String[]{parentId});
            System.out.println(cursor.getCount());

            while(cursor.moveToNext()) {
                HashMap map = new HashMap();
                map.put("cityid",Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cityid"))));
                map.put("proviceid", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("provinceid"))));
                map.put("cityname", cursor.getString(cursor.getColumnIndex("cityname")));
                list.add(map);
            }

            database.setTransactionSuccessful();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }

                database.endTransaction();
                database.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return list;
    }

    public synchronized ArrayList<HashMap<String, Object>> queryRegionSummaries(String parentId) {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        SQLiteDatabase database = this.helper.getReadableDatabase();
        database.beginTransaction();

        try {
            // Uses the same filter as queryRegionsByCity but keeps only provinceid and cityname
            // for each row.
            cursor = database.rawQuery("select * from meiyuanchun_region where cityid =?", new String[]{parentId});
            System.out.println(cursor.getCount());

            while(cursor.moveToNext()) {
                HashMap map = new HashMap();
                map.put("provinceid", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("provinceid"))));
                map.put("cityname", cursor.getString(cursor.getColumnIndex("cityname")));
                list.add(map);
            }

            database.setTransactionSuccessful();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }

                database.endTransaction();
                database.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return list;
    }

    public static class AddressDbHelper extends SQLiteOpenHelper {
        private static String dbPath;
        private static AddressDatabase.AddressDbHelper instance;
        private Context context;

        public AddressDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Creates no tables; the queries rely on tables already present in the copied file.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public synchronized void closeHelper() {
            this.close();
        }
    }
}
