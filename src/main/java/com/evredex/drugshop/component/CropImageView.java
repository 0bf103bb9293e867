/*
 * Draws its bitmap to fill the view after cutting from it a centered, full-height strip whose
 * width-to-height ratio matches the view's. setImageBitmap computes the strip's horizontal bounds,
 * onSizeChanged recomputes them for the new size, and onDraw maps that strip onto the whole view.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
	private Bitmap bitmap;
	private int frameLeft = 0;
	private int frameTop = 0;

	private int bitmapHeight = 0;

	private int sourceWidth =0;
	private int sourceLeft;
	private int sourceRight;
	private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint paint = new Paint();

	public CropImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		paint.setARGB(255, 66, 66, 66);
		paint.setAntiAlias(true);
	};

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			// Uses the measured size; onSizeChanged recomputes the crop once the view is laid out.
			float frameScale = (float) this.getMeasuredWidth()
					/ (float) this.getMeasuredHeight();

			this.bitmapHeight = this.bitmap.getHeight();
			// For a 400x200 view and a 1000x300 bitmap, frameScale is 2, so the strip is 600 wide
			// and runs from 200 to 800; a strip wider than the bitmap is clamped to 0 through the
			// bitmap width.
			this.sourceWidth = (int) ( frameScale* this.bitmapHeight);
			this.sourceLeft =  (this.bitmap.getWidth() - this.sourceWidth) / 2;
			this.sourceLeft = this.sourceLeft > 0 ? this.sourceLeft : 0;
			this.sourceRight = this.sourceLeft + this.sourceWidth ;
			this.sourceRight = this.sourceRight > this.bitmap.getWidth() ? this.bitmap.getWidth() : this.sourceRight;
			this.invalidate();
		}
	};
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setImageBitmap(this.bitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.bitmap != null) {
			RectF rf = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
			canvas.setDrawFilter(pfd);
			// The draw filter turns on bitmap filtering and anti-aliasing for this scaled draw.
			canvas.drawBitmap(this.bitmap, new Rect(this.sourceLeft, 0,this.sourceRight ,this.bitmapHeight ), rf, paint);
	    	paint.setARGB(255, 255, 255, 255);
	    }
	}
}
