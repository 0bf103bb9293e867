/*
 * A horizontal row of dot views that marks which page is current. The dot background and margin
 * are read only when setCount builds the dots, so setBackground and setMargin must come first.
 * setCount rebuilds every dot disabled and then enables the one at currentIndex. setCurrentDot
 * moves the enabled state from the old dot to the new one, so the look of each state comes from
 * the background resource.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evredex.drugshop.util.AppUtils;

/**
 * ViewPager页码指示器，需先设置圆点背景资源，再设置数量
 */
public class PagerIndicator extends LinearLayout {  
    private int currentIndex = 0;  
    private int dotBackground;  
    private Context context;
     
    private int dotHeight = 0;  
    private int dotWidth = 0;
    private int dotMargin = 0;  
     
    public PagerIndicator(Context context) {
        super(context);
        this.context = context;
        initView();
    }
  
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
  
    private void initView() {
        currentIndex = 0;
        // Each dot is 8 dp square.
        dotHeight = AppUtils.dpToPx(context, 8.0F);
        dotWidth = AppUtils.dpToPx(context, 8.0F);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));  
        setGravity(Gravity.CENTER_VERTICAL);  
        setOrientation(HORIZONTAL);  
    }  
      
    public void setBackground(int resId){  
        dotBackground = resId;    
    }  

    public void setMargin(int margin){  
        dotMargin = margin;    
    }  
    /** 
     * 设置当前点的位置 
     * param int index：位置
     */  
    public void setCurrentDot(int index) {  
        // Ignores indexes outside the current dots and repeats of the current index; with no dots,
        // any index is rejected.
        if (index < 0 || index > getChildCount() - 1 || currentIndex == index) {  
            return;  
        }  
  
        getChildAt(index).setEnabled(true);  
        // getChildAt returns null when currentIndex lies past the dots, for example after setCount
        // shrank the row.
        View previousDot = getChildAt(currentIndex);
        if (previousDot != null) {
            previousDot.setEnabled(false);  
        }
        currentIndex = index;  
    }  
 
    public void setCount(int size) {  
        // Clears the old dots first, so repeated calls never stack rows.
        removeAllViews();  
        // A size of 1 or less leaves the row empty, so a single page shows no dots.
        if(size > 1){  
            for (int i = 0; i < size; i++) {  
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
                lp.leftMargin = lp.rightMargin = dotMargin;
                lp.width = dotWidth;
                lp.height = dotHeight; 

                ImageView dot = new ImageView(context);  
                dot.setLayoutParams(lp);  
                dot.setBackgroundResource(dotBackground);  
                dot.setEnabled(false);  
                addView(dot);  
            }  
  
            int count = getChildCount();
            if (count > 0) {  
            	// currentIndex survives setCount; if it falls beyond the new count, no dot is
            	// enabled until setCurrentDot is called.
            	if(currentIndex < count){
            		getChildAt(currentIndex).setEnabled(true);  
            	}  
            }  
        }  
    }    
}
