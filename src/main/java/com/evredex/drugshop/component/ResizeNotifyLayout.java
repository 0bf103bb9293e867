/*
 * LinearLayout that reports each size change to an optional listener.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeNotifyLayout extends LinearLayout {
	private OnResizeListener resizeListener;
	public interface OnResizeListener{
		void onResize(int newW, int newH, int oldW, int oldH);
	}
	public void setOnResizeListener(OnResizeListener listener){
		 resizeListener = listener;
	 }
	public ResizeNotifyLayout(Context context, AttributeSet attrs)
 	{
 		super(context, attrs);
 		
 	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Called after the framework updates the size; on the first layout oldW and oldH are 0,
		// which lets a listener tell that case apart from later resizes.
		if(resizeListener != null)
			resizeListener.onResize(w, h, oldw, oldh);
	}
	    
}
