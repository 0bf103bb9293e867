/*
 * Carries a bitmap and a flag to the owning controller's showBitmap when run, so the display
 * update can be posted as a Runnable.
 */
package com.evredex.drugshop.app;

import com.evredex.drugshop.util.RotateBitmap;

class UpdateTask implements Runnable {
    private final RotateBitmap bitmap;
    private final boolean resetSupp;
    final MotionController owner;

    UpdateTask(MotionController controller, RotateBitmap bitmap, boolean resetSupp) {
        owner = controller;
        this.bitmap = bitmap;
        this.resetSupp = resetSupp;
    }

    @Override
    public void run() {
        owner.showBitmap(bitmap, resetSupp);
    }
}
