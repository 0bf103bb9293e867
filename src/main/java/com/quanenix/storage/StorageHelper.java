/*
 * Returns the storage path that PathResolver computes for the given context.
 */
package com.quanenix.storage;

import android.content.Context;

import com.quanenix.sdk.path.PathResolver;

public class StorageHelper {

    public static String getStoragePath(Context c) {
        return PathResolver.getPath(c);
    }

}
