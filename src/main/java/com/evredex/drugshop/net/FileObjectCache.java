/*
 * Stores one serializable object in a file in the app's private files directory and reports
 * whether that file is older than a given number of seconds. readCache and writeCache catch every
 * failure and print it. A missing or unreadable file therefore comes back from readCache as null,
 * and a failed write is silent.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileObjectCache {
  private Context context;
  private File cacheFile;

  /**
   * Default age limit, used when the constructor is given zero or a negative expire.
   */
  private int expireSeconds = 60;

  public FileObjectCache(Context c, String fileName, int expire) {
    context = c;
    // The full path is used only for exists and lastModified. The read and write methods pass just
    // the name to openFileInput and openFileOutput, which resolve it in the same getFilesDir
    // directory.
    cacheFile = new File(c.getFilesDir().getAbsolutePath() + "/" + fileName);

    if (expire > 0)
      expireSeconds = expire;
  }

  /**
   * Compares the file's age from AppUtils.secondsSince with expireSeconds; with the default limit,
   * a file written 61 seconds ago is expired.
   */
  public boolean isExpired() {
    return AppUtils.secondsSince(getLastModified()) > expireSeconds;
  }

  /**
   * Returns the deserialized object, or null if the file is missing or any read or deserialization
   * step fails.
   */
  public Object readCache() {
    Object o = null;
    FileInputStream fi = null;
    ObjectInputStream is = null;

    try {
      fi = context.openFileInput(cacheFile.getName());
      is = new ObjectInputStream(fi);
      o = is.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (fi != null)
        try {
          fi.close();
        } catch (IOException e) {
          e.printStackTrace();
        }

      if (is != null)
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }

    return o;
  }

  /**
   * res must be serializable; if it is not, writeObject throws, and the exception is caught and
   * printed.
   */
  public void writeCache(Object res) {
    ObjectOutputStream oos = null;
    FileOutputStream os = null;
    try {
      // MODE_PRIVATE is passed without the append flag, so each write replaces the previous content.
      os = context.openFileOutput(cacheFile.getName(), Context.MODE_PRIVATE);
      oos = new ObjectOutputStream(os);
      oos.writeObject(res);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // oos is closed before os so that its buffered serialized data is flushed into os first.
      if (oos != null)
        try {
          oos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      if (os != null)
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
  }

  /**
   * Falls back to 1970-01-01 00:00:00 when the file is missing. SimpleDateFormat parses that in
   * the default time zone, so under UTC+8 the fallback is 8 hours before epoch zero.
   */
  private Date getLastModified() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = sdf.parse("1970-01-01 00:00:00");
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if (cacheFile.exists())
      date = new Date(cacheFile.lastModified());
    return date;
  }
}
