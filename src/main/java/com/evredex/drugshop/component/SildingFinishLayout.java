/*
 * Makes a swipe to the right drag the parent view's content and then either slides it off the
 * screen or back into place. Touches reach handle() three ways: onInterceptTouchEvent takes over a
 * swipe that starts on a child, onTouchEvent gets the rest, and onTouch gets events from the
 * optional touch view. During a move, handle() scrolls parentView by the finger's step. On release
 * it starts the Scroller, and computeScroll drives the Scroller frame by frame, calling the
 * listener when a slide-out ends. parentView and viewWidth come from onLayout, so dragging does
 * nothing until the first layout.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Swipe right to close: the content follows the finger; let go past half the width and it slides
 * out and the listener is told, otherwise it slides back.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    private View parentView;
    private View touchView;
    /**
     * Distance in pixels the finger must travel before a move counts as a swipe.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private int downX;
    private int downY;
    private int lastX;
    private int viewWidth;
    private boolean sliding;
    /**
     * Set when the release chooses to slide out, so computeScroll knows to call the listener when
     * the scroll ends.
     */
    private boolean finishing;
    private OnSildingFinishListener listener;

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        this.listener = listener;
    }

    /** The swipe also works on this view (a scroll view inside the layout). */
    public void setTouchView(View touchView) {
        this.touchView = touchView;
        touchView.setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The parent is what gets scrolled, so this layout moves together with anything else
            // in the parent.
            parentView = (View) getParent();
            viewWidth = getWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because they do not shift while the parent scrolls
            // under the finger.
            downX = lastX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            sliding = true;
            // Intercepting sends the rest of the gesture to onTouchEvent instead of the child.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = handle(event);
        // while the content slides, the touch view must not scroll as well
        if (sliding && v == touchView) {
            // A cancel makes the touch view drop its own scroll or press while the content slides.
            event.setAction(MotionEvent.ACTION_CANCEL);
            v.onTouchEvent(event);
            return true;
        }
        return consumed && sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handle(event);
        return true;
    }

    private boolean isSwipe(MotionEvent ev) {
        // A swipe needs more than the slop to the right and less than the slop vertically. With a
        // slop of 16, moving 30 right and 5 down is a swipe; moving 30 left, or 30 right and 20
        // down, is not.
        return ev.getRawX() - downX > touchSlop && Math.abs(ev.getRawY() - downY) < touchSlop;
    }

    private boolean handle(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // Moving the finger 10 px right gives deltaX = -10. scrollBy(-10) makes the
                // parent's scrollX negative, which shifts the content right.
                int deltaX = lastX - moveX;
                lastX = moveX;
                if (!sliding && isSwipe(event)) {
                    sliding = true;
                }
                // Scrolls only while the finger is right of where it went down, so the content is
                // not dragged left past that point.
                if (sliding && moveX - downX >= 0 && parentView != null) {
                    parentView.scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding && parentView != null) {
                    // With a 1080 px width, the content slides out once scrollX is at or below
                    // -540.
                    if (parentView.getScrollX() <= -viewWidth / 2) {
                        finishing = true;
                        int delta = viewWidth + parentView.getScrollX();
                        // Example: width 1080 and scrollX -600 give delta 480. The scroll goes by
                        // -479 to -1079 over 480 ms.
                        scroller.startScroll(parentView.getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
                    } else {
                        int delta = parentView.getScrollX();
                        // Springs back: at scrollX -300 it scrolls by +300 to 0 over 300 ms.
                        scroller.startScroll(delta, 0, -delta, 0, Math.abs(delta));
                    }
                    // Triggers computeScroll, which keeps itself going until the Scroller ends.
                    postInvalidate();
                }
                sliding = false;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // computeScrollOffset still returns true on the frame where the Scroller reaches its
            // end. That frame is where a slide-out calls the listener.
            if (scroller.isFinished() && finishing && listener != null) {
                listener.onSildingFinish();
            }
        }
    }
}
