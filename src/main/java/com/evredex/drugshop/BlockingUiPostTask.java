/*
 * Runs a RotateBitmapTask with the given degrees through uiHost's handler and holds the calling
 * thread until that task releases the shared latch.
 */
package com.evredex.drugshop;

import java.util.concurrent.CountDownLatch;

class BlockingUiPostTask implements Runnable {
    final CropImageHelper uiHost;
    private final float degrees;

    BlockingUiPostTask(CropImageHelper uiHost, float degrees) {
        this.uiHost = uiHost;
        this.degrees = degrees;
    }

    @Override
	public void run() {
        // A count of one means the wait below ends after a single countDown.
        CountDownLatch latch = new CountDownLatch(1);
        this.uiHost.handler.post(new RotateBitmapTask(this, this.degrees, latch));
        // block until the posted task counts the latch down
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting surfaces as an unchecked RuntimeException wrapping it.
            throw new RuntimeException(e);
        }
    }
}
