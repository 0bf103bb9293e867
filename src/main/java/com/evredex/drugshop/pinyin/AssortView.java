/*
 * A vertical index bar that draws "#" and A–Z in equal-height slots and reports which letter the
 * finger is over. Each touch is mapped from its y position to a slot index. selectedIndex tracks
 * the current slot and drives the highlighted drawing, and it is reset to -1 when the touch ends
 * or leaves the bar. A registered AssortListener gets onAssortSelected on each change of letter
 * and onAssortEnd when the touch ends.
 */
package com.evredex.drugshop.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class AssortView extends Button {

    private String[] letters = new String[] {"#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint();
    private AssortListener listener;
    private int selectedIndex = -1;

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssortView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public AssortView(Context context) {
        super(context);
    }

    public void setOnTouchAssortListener(AssortListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // This is integer division: a height of 540 over 27 letters gives 20 px slots, and any
        // remainder is left blank at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0, len = letters.length; i < len; i++) {
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(Color.parseColor("#37b059"));
            paint.setTextSize(24);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#000000"));
                paint.setFakeBoldText(true);
                paint.setTextSize(40);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The text baseline sits at the bottom of slot i; for example, slot 2 with 20 px slots
            // draws at y=60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The reset keeps the highlight size, color and bold settings from carrying over to
            // the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The mapping is proportional: y=300 on a 540 px view gives 300/540*27 = 15, which is "O".
        int newIndex = (int) (event.getY() / getHeight() * letters.length);
        // A touch outside the bar ends the selection whatever the action is.
        if (newIndex < 0 || newIndex >= letters.length) {
            selectedIndex = -1;
            if (listener != null) {
                listener.onAssortEnd();
            }
        }
        else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = newIndex;
                    if (listener != null) {
                        listener.onAssortSelected(letters[selectedIndex]);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onAssortEnd();
                    }
                    selectedIndex = -1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The listener is notified only when the finger crosses into a different slot.
                    if (selectedIndex != newIndex) {
                        selectedIndex = newIndex;
                        if (listener != null) {
                            listener.onAssortSelected(letters[selectedIndex]);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        invalidate();
        // Returning true without calling super consumes every event here, so the Button's own
        // touch and click handling never runs.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public interface AssortListener {
        void onAssortSelected(String letter);

        void onAssortEnd();
    }
}
