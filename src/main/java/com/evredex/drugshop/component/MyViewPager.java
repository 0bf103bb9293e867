/*
 * A ViewPager that decides at each touch whether it or its parent owns a drag. On press it stops
 * the parent from intercepting. During moves it hands the gesture back when the drag is mostly
 * vertical, or when it runs past the first or last page. setIsOpen(true) posts an auto-scroll task
 * after a delay, and setGestureDetector installs a touch listener built with this pager.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.TimerTask;

public class MyViewPager extends ViewPager {
	private ViewPager pager;
	private float downX;//记录原始点X坐标
	private float downY;//记录原始点Y坐标
	/**
	 * 1 means still deciding; 0 means the gesture was handed to the parent, which stops further
	 * checks until the next ACTION_DOWN.
	 */
	private int allowIntercept = 1;//为1时继续判断是否把滑动交还父容器，每次按下时重置
	private float horizontalDistance;//水平滑动距离
	private float verticalDistance;//垂直滑动距离
	GestureDetector gestureDetector;
	private float lastOffset;
	private float startOffset;
	private Handler handler;
	String marker = "@";
	private PageListener pageListener = new PageListener();

	
	public ViewPager getPager() {
		return pager;
	}
	public void setPager(ViewPager pager) {
		this.pager = pager;
	}
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);	
		// The listener's callbacks are all empty, so page changes trigger nothing here.
		this.setOnPageChangeListener(pageListener);
	}
	public MyViewPager(Context context) {
		super(context);
		this.setOnPageChangeListener(pageListener);
	}
	class PageListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	}
	
	/**
	 * Only true posts the task, after 4500 ms; false neither posts nor removes anything.
	 */
	public void setIsOpen(boolean opened){
		if(opened){
			//自动滑动
			autoScrollHandler.postDelayed(autoScrollTask,4500);
		}
		
	}
	private boolean opened = false;
	/**
	 * Both are built with this pager during construction; setIsOpen uses them as a pair.
	 */
	Handler autoScrollHandler = new AutoScrollHandler(this);
	TimerTask autoScrollTask = new AutoScrollTask(this);
	
	
	/**
	 * 按下时禁止父容器拦截；横向滑动到第一页或最后一页的边缘，
	 * 或者以纵向滑动为主时，交还父容器处理。
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			horizontalDistance = 0;
			verticalDistance = 0;
			getParent().requestDisallowInterceptTouchEvent(true);//不允许父级容器对我进行拦截
			allowIntercept = 1;//每次按下手指 重新初始化可以拦截信号为真
			downX = event.getX();
			downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (allowIntercept == 1) {
				// Each MOVE adds its absolute offset from the down point, not from the previous
				// event. Example: moves at x offsets 3 then 6 sum to 9.
				horizontalDistance += Math.abs(event.getX() - downX);
				verticalDistance += Math.abs(event.getY() - downY);
				// The 5-pixel margin makes one direction clearly dominate before anything is
				// decided.
				if (horizontalDistance > verticalDistance + 5) {
					//手指向右滑动，且处于第一页，则交还父容器
					if (event.getX() - downX > 2 && getCurrentItem() == 0) {
						allowIntercept = 0;
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					
					//手指向左滑动，且处于最后一页，则交还父容器
					if (event.getX() - downX < -2 && getCurrentItem() == getAdapter().getCount() - 1) {
						allowIntercept = 0;
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else if (verticalDistance > horizontalDistance + 5) {
					// allowIntercept stays 1 here, so later moves of the same gesture are still
					// checked.
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		}
		//不消息拦截，由分发给此控件的子View或者子ViewGroup进行处理
		return super.dispatchTouchEvent(event);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
		setOnTouchListener(new PagerTouchListener(this));
	}
	
	
	public void setHandler(Handler h) {
		this.handler = h;
	}
}
