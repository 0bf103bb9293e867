/*
 * Runnable that RequestTask posts to the main looper when run is called during a fetch; it shows a
 * short toast using the owning task's context.
 */
package com.evredex.drugshop.net;

import android.widget.Toast;

class ProcessingToast implements Runnable {
    final RequestTask owner;

    ProcessingToast(RequestTask requestTask) {
        super();
        owner = requestTask;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(owner.context, "\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u5019...", Toast.LENGTH_SHORT);
        toast.show();
    }
}
