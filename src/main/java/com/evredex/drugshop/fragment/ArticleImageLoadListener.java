/*
 * Receives image loading callbacks from Universal Image Loader on behalf of the archive detail
 * fragment and ignores them all: start, completion, failure and cancellation leave everything as
 * it was.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ArticleImageLoadListener implements ImageLoadingListener {
    final ArchiveDetailFragment fragment;

    ArticleImageLoadListener(ArchiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }
}
