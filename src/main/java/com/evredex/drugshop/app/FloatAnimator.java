package com.evredex.drugshop.app;

/**
 * One frame of a linear animation: value = from + step * elapsed, with elapsed capped at durationMs.
 */
class FloatAnimator implements Runnable {
    private final float centerY;
    final MotionController owner;
    private final float centerX;
    private final float durationMs;
    private final long startTime;
    private final float from;
    private final float step;

    FloatAnimator(MotionController controller, float durationMs, long startTime, float from, float step, float centerX, float centerY) {
        owner = controller;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.from = from;
        this.step = step;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // E.g. from 0, step 0.5, durationMs 200: at 80 ms the value is 40; from 200 ms on it stays at
        // 100.
        float elapsed = Math.min(durationMs, (float) (now - startTime));
        float value = from + step * elapsed;
        owner.applyAnimatedValue(value, centerX, centerY);
        // keep posting until the elapsed time reaches the cap
        if (elapsed < durationMs) {
            // Reposts itself to the owner's handler until the cap is reached, so the last frame
            // always lands exactly on from + step * durationMs.
            owner.handler.post(this);
        }
    }
}
