/*
 * Draws 27 index labels in equal slots down the view and turns touch positions into labels.
 * dispatchTouchEvent maps the finger's y to a slot, stores it in selectedIndex, tells the
 * listener, shows the label in the dialog TextView, then redraws so onDraw can paint that slot in
 * the highlight colour. Lifting or cancelling the gesture clears the selection and hides the
 * dialog.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of "#" and A–Z. The touched letter goes to the listener and is shown in the
 * dialog TextView while the finger is down.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }

    /**
     * Index 0 is "#" and indexes 1 to 26 are A to Z. Both drawing and touch mapping divide the
     * view's height by this array's length.
     */
    static final String[] letters = {"#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted. It is the value at rest and after each lifted or
     * cancelled gesture.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint();
    private TextView dialog;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView dialog) {
        this.dialog = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Whole pixels per slot: a 540 px tall bar gives 20 px, so letter i has its baseline at 20
        // × (i + 1).
        int singleHeight = getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(24);
            paint.setColor(i == selectedIndex ? Color.parseColor("#000000") : Color.parseColor("#37b059"));
            // Centres the label in the bar's width using the label's measured width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            canvas.drawText(letters[i], xPos, singleHeight * i + singleHeight, paint);
            // Clears the paint so the next label starts from defaults; the loop sets every
            // property again anyway.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // y maps to a slot by proportion, e.g. y=100 on a 540 px bar gives slot 5, "E"
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selectedIndex = -1;
            if (dialog != null) {
                dialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != selectedIndex && index >= 0 && index < letters.length) {
            selectedIndex = index;
            if (listener != null) {
                listener.onLetterChanged(letters[index]);
            }
            if (dialog != null) {
                dialog.setText(letters[index]);
                dialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the whole gesture on this view, so the move and up events arrive
        // here.
        return true;
    }
}
