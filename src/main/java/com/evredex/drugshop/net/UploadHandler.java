/*
 * Forwards each progress message's arg1 percentage to the task's onProgress on the handler's
 * thread.
 */
package com.evredex.drugshop.net;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {

    final FileUploadTask owner;

    UploadHandler(FileUploadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.onProgress(msg.arg1);
    }
}
