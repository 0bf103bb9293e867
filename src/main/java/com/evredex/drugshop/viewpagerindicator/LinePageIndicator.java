package com.evredex.drugshop.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.view.PageIndicator;

/**
 * A row of short lines, one per item of the AdapterView it listens to; the selected one is drawn
 * in the selected colour.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint paintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineWidth;
    private float gapWidth;
    private int count;
    private int currentPage;
    private AdapterView.OnItemSelectedListener listener;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        paintUnselected.setStrokeWidth(2 * density);
        paintUnselected.setColor(0xFFBBBBBB);
        paintSelected.setStrokeWidth(2 * density);
        paintSelected.setColor(0xFF33B5E5);
    }

    @Override
    public void setOnPageChangeListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        count = parent.getCount();
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (listener != null) {
            listener.onNothingSelected(parent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float step = lineWidth + gapWidth;
        float left = (getWidth() - (count * step - gapWidth)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            canvas.drawLine(x, y, x + lineWidth, y, i == currentPage ? paintSelected : paintUnselected);
        }
    }
}
