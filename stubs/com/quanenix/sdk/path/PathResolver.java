/*
 * Stand-in for com.quanenix.sdk.path.PathResolver, the storage-path helper of an outside SDK that no
 * registry serves. Called only by com.quanenix.storage.StorageHelper.getStoragePath(Context).
 */
package com.quanenix.sdk.path;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathResolver {

    /**
     * The app's own storage folder: external files dir when external storage is mounted, else the
     * internal files dir.
     */
    public static String getPath(Context c) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? c.getExternalFilesDir(null) : null;
        return (dir != null ? dir : c.getFilesDir()).getAbsolutePath();
    }
}
