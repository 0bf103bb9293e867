package com.evredex.drugshop.app;

/**
 * One frame of a linear animation: value = from + step * elapsed, with elapsed capped at fixed ms.
 */
class FloatAnimator implements Runnable {
    private final float limit;
    final MotionController owner;
    private final float duration;
    private final float fixed;
    private final long startTime;
    private final float from;
    private final float step;

    FloatAnimator(MotionController controller, float fixed, long startTime, float from, float step, float duration, float limit) {
        owner = controller;
        this.fixed = fixed;
        this.startTime = startTime;
        this.from = from;
        this.step = step;
        this.duration = duration;
        this.limit = limit;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // E.g. from 0, step 0.5, fixed 200: at 80 ms the value is 40; from 200 ms on it stays at
        // 100.
        float elapsed = Math.min(fixed, (float) (now - startTime));
        float value = from + step * elapsed;
        owner.applyAnimatedValue(value, duration, limit);
        // keep posting until the elapsed time reaches the cap
        if (elapsed < fixed) {
            // Reposts itself to the owner's handler until the cap is reached, so the last frame
            // always lands exactly on from + step * fixed.
            owner.handler.post(this);
        }
    }
}
