/*
 * Wraps a MyViewPager and a PagerIndicator inflated from layout_view_page, keeping the indicator's
 * dots and currentPage in step with page selection through PageChangeListener. setAdapter must
 * come before setCurrentPage, which sizes the indicator from the adapter's count before moving the
 * pager. Once setGestureDetector is called, a gesture detector also sees the pager's touches.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evredex.drugshop.R;
import com.evredex.drugshop.util.AppUtils;

public class GuidePagesView extends LinearLayout {
	private ViewGroup container;
	private int pageCount;
	private Context context;
	private MyViewPager pager;
	private PageChangeListener pageListener = new PageChangeListener();
	private int currentPage = 0;
	private int dotWidth = 0;
	private int dotHeight = 0;
	private boolean enableIndicator = true;
	private LayoutInflater inflater;
	private PagerIndicator indicator;
	private Handler handler = null;
	GestureDetector gestureDetector;

	public GuidePagesView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public int getCurPage() {
		return currentPage;
	}

	public GuidePagesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public GuidePagesView(Context context, LayoutParams params) {
		super(context);
		this.context = context;
		setLayoutParams(params);
		initViews();
	}

	private void initViews() {
		dotWidth = AppUtils.dpToPx(context, 10.0F);
		dotHeight = AppUtils.dpToPx(context, 10.0F);
		LayoutInflater.from(context).inflate(R.layout.layout_view_page, this,
				true);
		// The layout must supply a MyViewPager with id guidePages and a PagerIndicator with id
		// DotIndicator, or the casts and later calls fail.
		pager = (MyViewPager) findViewById(R.id.guidePages);
		pager.setPager(pager);
		pager.setOnPageChangeListener(pageListener);
		indicator = (PagerIndicator) findViewById(R.id.DotIndicator);
	}

	/**
	 * Turning the indicator off only stops dot updates; the indicator stays in the layout.
	 */
	public void setEnableIndicator(boolean isEnable) {
		enableIndicator = isEnable;
	}

	public void setIndicatorDrawable(int res) {
		indicator.setBackground(res);
	}

	public void setAdapter(PagerAdapter adapter) {
		pager.setAdapter(adapter);
	}

	public void setCurrentPage(int page) {
		indicator.setCount(pager.getAdapter().getCount());
		pager.setCurrentItem(page);
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// currentPage tracks the selection even when the indicator is disabled.
			if (enableIndicator) {
				indicator.setCurrentDot(index);
			}
			currentPage = index;
		}
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		// The detector is stored before the touch listener that reads it is attached.
		this.gestureDetector = gestureDetector;
		pager.setOnTouchListener(new GestureTouchListener(this));
	}

}
