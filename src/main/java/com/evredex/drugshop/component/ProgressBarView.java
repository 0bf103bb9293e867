/*
 * Draws a rounded horizontal progress bar: a grey full-width pill, a coloured pill sized by
 * currentCount over maxCount, and optional white text centred on the coloured part. onMeasure
 * stores the width and height that onDraw uses, so drawing depends on a prior measure pass.
 * setCurrentCount clamps to maxCount and redraws, while setMaxCount, setText and setProgressColor
 * only store their value and take effect on the next draw.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarView extends View {
	
	private float currentCount;
	
	private float maxCount;
	
	private int progressColor = Color.parseColor("#6297bf");
	
	private int viewHeight;
	
	private int viewWidth;
	
	private static final int [] defaultColors =  {
		   Color.parseColor("#6297bf"),Color.parseColor("#6297bf"),Color.parseColor("#6297bf")
	  };
	
	private Paint paint;
	
	private String text;

	public void setText(String text) {
		this.text = text;
	}
	
	public void setProgressColor(int color) {
		this.progressColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint() ;
		paint.setAntiAlias(true);
		// A corner radius of half the height makes both ends fully round.
		int round = viewHeight / 2 ;
		System.out.println("max="+maxCount+"  current="+currentCount);
		//背景
		paint.setColor(Color.parseColor("#e0e0e0"));
		RectF rect = new RectF(0,0, viewWidth,viewHeight);
		canvas.drawRoundRect(rect, round,round,paint);
		//进度
		float progressWidth = currentCount / maxCount * viewWidth;
		RectF rt = new RectF(0,0, progressWidth,viewHeight);
		paint.setColor(progressColor);
		// A rounded rectangle narrower than its height cannot keep round ends, so a circle with
		// the bar's height as its diameter is drawn at the left instead. progressWidth is raised
		// to viewHeight so the text is then centred over that circle.
		if (progressWidth < viewHeight) {
			progressWidth = viewHeight;
			canvas.drawCircle( progressWidth / 2f , viewHeight/2, viewHeight / 2, paint);
		}else {
			canvas.drawRoundRect(rt, round,round,paint);
		}
		// 绘制文字
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(dipToPx(15));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.LEFT);
		// 文字绘制在正中间需要处理x,y坐标
		Rect charBounds = new Rect();
		// Text is drawn only when set and non-empty; only the first character's bounds set the vertical
		// centring.
		if (text == null || text.isEmpty()) {
			return;
		}
		// Only the first character is measured, so its height alone sets the vertical position.
		textPaint.getTextBounds(text, 0 , 1, charBounds);
		int charHeight = charBounds.height();  
		int textWidth = (int) textPaint.measureText(text);
		// Centres the text in the filled part, not the whole view; with height 40 and a character
		// 14 px high the top is 13 and the baseline is 27.
		int textTop = (viewHeight - charHeight) / 2 ;
		canvas.drawText(text, (progressWidth - textWidth) / 2f, textTop  + charBounds.height(), textPaint);
	}
	
	private int dipToPx(int dip) {  
	    float density = getContext().getResources().getDisplayMetrics().density;  
	    // Rounds half away from zero: 15 dp at density 1.5 gives 22.5 + 0.5, cast to 23 px.
	    return (int)(dip * density + (dip >= 0 ? 0.5f : -0.5f));  
	}
	
	/**
	 * @return the maxCount
	 */
	public float getMaxCount() {
		return maxCount;
	}



	/**
	 * @return the currentCount
	 */
	public float getCurrentCount() {
		return currentCount;
	}



	/**
	 * @param currentCount the currentCount to set
	 */
	public void setCurrentCount(float currentCount) {
		// Values above maxCount are cut to maxCount; values below zero are kept as given.
		this.currentCount = currentCount > maxCount? maxCount : currentCount;
		invalidate();
	}

	public ProgressBarView(Context context) {
		super(context);
		init(context) ;
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context) ;
	}

	public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context) ;
	}

	private void init(Context context) {
	}

	/**
	 * @param maxCount the maxCount to set
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int  modeWidth = MeasureSpec.getMode( widthMeasureSpec);  
		 int widthSize = MeasureSpec.getSize(widthMeasureSpec);  
         int modeHeight = MeasureSpec.getMode(heightMeasureSpec);  
         int heightSize = MeasureSpec.getSize(heightMeasureSpec);  
         // Takes the offered width for exact or at-most specs; an unspecified width becomes 0.
         viewWidth = (modeWidth == MeasureSpec.EXACTLY || modeWidth == MeasureSpec.AT_MOST) ? widthSize : 0 ;
         // Height is a fixed 15 dp unless the spec is exact, when the given size is used.
         viewHeight = (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) ? dipToPx(15) : heightSize ;
         setMeasuredDimension(viewWidth, viewHeight) ;
	}

}
