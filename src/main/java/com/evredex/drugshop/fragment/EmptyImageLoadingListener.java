/*
 * Image-loader listener for the interrogation home screen whose start, completion, failure and
 * cancellation callbacks all have empty bodies. Any load it is attached to therefore runs with no
 * extra reaction to those events, while it still keeps a reference to its fragment.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class EmptyImageLoadingListener implements ImageLoadingListener {
    final InterrogationHomeFragment fragment;

    EmptyImageLoadingListener(InterrogationHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
