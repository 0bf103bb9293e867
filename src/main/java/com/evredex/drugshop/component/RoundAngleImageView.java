/*
 * Gives an ImageView rounded corners by rendering into an offscreen bitmap, erasing quarter-circle
 * cut-outs at the four corners, then drawing the bitmap onto the real canvas. The corner radii
 * come from XML attributes when an AttributeSet is supplied; otherwise a default of 10 is scaled
 * by screen density. The erasing uses a DST_OUT paint, so the corner paths must go onto the
 * offscreen canvas after super.draw has filled it.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evredex.drugshop.R;

public class RoundAngleImageView extends ImageView {

	private Paint cornerPaint;
	private Paint bitmapPaint;

	/**
	 * Corner radii in pixels; the 10 is used as-is when XML omits the attribute, but is multiplied
	 * by density when the view is built in code.
	 */
	private int cornerRadiusX = 10;
	private int cornerRadiusY = 10;

	public RoundAngleImageView(Context context) {
		super(context);

		initAttributes(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleImageView);
			// Indices 0 and 1 are the first two attributes of the RoundAngleImageView styleable;
			// their dimensions are converted to whole pixels.
			cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
			cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);
		}else {
			// Example: at density 2.0 each default radius becomes 20 pixels.
			float density = context.getResources().getDisplayMetrics().density;
			cornerRadiusX = (int)(cornerRadiusX * density);
			cornerRadiusY = (int)(cornerRadiusY * density);
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps the destination only where the drawn shape is transparent, so each opaque
		// corner shape punches a transparent hole; the white colour matters only for its full
		// alpha.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		// No transfer mode, so the finished bitmap is composited normally.
		bitmapPaint.setXfermode(null);

	}

	/**
	 * A new ARGB_8888 bitmap the size of the view is made for every frame, giving the cut-outs
	 * real transparency to erase into. createBitmap rejects a zero width or height, so this
	 * expects a laid-out view. The bitmap is recycled right after the copy, freeing its pixels
	 * before the next frame.
	 */
	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		super.draw(c);

		drawTopLeftCorner(c);
		drawTopRightCorner(c);
		drawBottomLeftCorner(c);
		drawBottomRightCorner(c);

		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}

	/**
	 * Traces the area between the corner and a quarter circle: down the left edge, across to x
	 * equal to the radius, then an arc counter-clockwise from the top of the oval (-90) to its
	 * left (-180). With radius 10 the oval spans 0,0 to 20,20, and the closed path is the sliver
	 * outside the arc.
	 */
	private void drawTopLeftCorner(Canvas c) {
		Path path = new Path();
		int offsetY = 0;
		path.moveTo(0, cornerRadiusY + offsetY);
		path.lineTo(0, 0 + offsetY);
		path.lineTo(cornerRadiusX, 0 + offsetY);
		path.arcTo(new RectF(0, 0 + offsetY, cornerRadiusX * 2, cornerRadiusY * 2 + offsetY), -90,
				-90);
		path.close();

		c.drawPath(path, cornerPaint);
	}

	/**
	 * Same shape at bottom-left: the arc runs from the bottom of its oval (90) clockwise to the
	 * left (180), ending where the path began.
	 */
	private void drawBottomLeftCorner(Canvas c) {
		Path path = new Path();
		path.moveTo(0, getHeight() - cornerRadiusY);
		path.lineTo(0, getHeight());
		path.lineTo(cornerRadiusX, getHeight());
		path.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2, getHeight()), 90,
				90);
		path.close();

		c.drawPath(path, cornerPaint);
	}

	/**
	 * Bottom-right variant: the arc runs from the right of the oval (0) clockwise to the bottom
	 * (90).
	 */
	private void drawBottomRightCorner(Canvas c) {
		Path path = new Path();
		path.moveTo(getWidth() - cornerRadiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - cornerRadiusY);
		path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2,
				getWidth(), getHeight()), 0, 90);
		path.close();

		c.drawPath(path, cornerPaint);
	}

	/**
	 * Top-right variant: the arc runs from the top (-90) clockwise to the right (0).
	 */
	private void drawTopRightCorner(Canvas c) {
		Path path = new Path();
		int offsetY = 0;
		path.moveTo(getWidth(), cornerRadiusY + offsetY);
		path.lineTo(getWidth(), 0 + offsetY);
		path.lineTo(getWidth() - cornerRadiusX, 0 + offsetY);
		path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0 + offsetY, getWidth(), cornerRadiusY * 2
				+ offsetY), -90, 90);
		path.close();

		c.drawPath(path, cornerPaint);
	}

}
