package com.evredex.drugshop.net;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final UploadTask owner;

    ProgressHandler(UploadTask task) {
        super();
        owner = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 carries the progress value. progressListener must be set or this call throws.
        owner.progressListener.onProgress(msg.arg1);
    }
}
