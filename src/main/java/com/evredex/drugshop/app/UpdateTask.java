package com.evredex.drugshop.app;

import com.evredex.drugshop.util.RotateBitmap;

/**
 * Defers showBitmap so it can be posted to a handler and run later on that handler's thread.
 */
class UpdateTask implements Runnable {
    private final RotateBitmap item;
    private final boolean flag;
    final MotionController owner;

    UpdateTask(MotionController controller, RotateBitmap bitmap, boolean flag) {
        owner = controller;
        item = bitmap;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.showBitmap(item, flag);
    }
}
