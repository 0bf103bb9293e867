package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie of the given shares (any scale; they are divided by their sum), one colour per slice. Each
 * slice is pushed out from the centre by the separate distance.
 */
public class PieChartView extends View {

    private float[] itemsSizes = new float[0];
    private String[] itemsColors = new String[0];
    private float rotateSpeed = 1f;
    private int radius = 100;
    private int strokeWidth;
    private String strokeColor = "#000000";
    /** index of the slice to turn to the bottom; -1 leaves the pie still */
    private int rotateWhere = -1;
    private float separateDistence;

    /** angle where the first slice starts, 0 = three o'clock, clockwise */
    private float startAngle = -90f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemsSizes(float[] sizes) {
        itemsSizes = sizes;
        invalidate();
    }

    public void setItemsColors(String[] colors) {
        itemsColors = colors;
        invalidate();
    }

    /** degrees per frame while the pie turns to the slice given by setRotateWhere */
    public void setRotateSpeed(float speed) {
        rotateSpeed = speed;
    }

    public void setRaduis(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(String color) {
        strokeColor = color;
        invalidate();
    }

    public void setRotateWhere(int index) {
        rotateWhere = index;
        invalidate();
    }

    public void setSeparateDistence(float distance) {
        separateDistence = distance;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pie, its push-out on both sides and the stroke. For example, radius 100, separate 10
        // and stroke 4 give 224 px before padding.
        int size = (int) (2 * (radius + separateDistence) + strokeWidth);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float size : itemsSizes) {
            total += size;
        }
        // An empty or all-zero list draws nothing, which also keeps the division below away from
        // zero.
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float angle = startAngle;
        float target = Float.NaN;
        for (int i = 0; i < itemsSizes.length; i++) {
            // For example, sizes {1, 3} give sweeps of 90 and 270 degrees.
            float sweep = itemsSizes[i] / total * 360f;
            // the slice moves out along the line through its middle
            double middle = Math.toRadians(angle + sweep / 2);
            float dx = (float) (Math.cos(middle) * separateDistence);
            float dy = (float) (Math.sin(middle) * separateDistence);
            RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setStyle(Paint.Style.FILL);
            // itemsColors needs at least one entry, because i % 0 throws. Colours repeat when
            // there are fewer of them than slices.
            paint.setColor(Color.parseColor(itemsColors[i % itemsColors.length]));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // The outline uses the same shifted oval, so it follows the pushed-out slice.
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(Color.parseColor(strokeColor));
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            if (i == rotateWhere) {
                target = angle + sweep / 2;
            }
            angle += sweep;
        }
        // turn by at most rotateSpeed degrees a frame until that slice's middle is at the bottom
        if (!Float.isNaN(target)) {
            // This brings the turn into -180..180 so the pie takes the short way to 90 degrees
            // (the bottom). For example, target 300 gives -210, which becomes 150.
            float diff = ((90f - target) % 360f + 540f) % 360f - 180f;
            // Within half a degree no more frames are asked for. Each step is capped at diff, so
            // it never overshoots.
            if (Math.abs(diff) > 0.5f) {
                startAngle += Math.signum(diff) * Math.min(Math.abs(diff), rotateSpeed);
                // The next frame works out target again from the new startAngle.
                postInvalidateOnAnimation();
            }
        }
    }
}
