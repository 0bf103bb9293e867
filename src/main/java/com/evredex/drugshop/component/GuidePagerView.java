/*
 * A banner pager widget. It inflates a layout holding a MyViewPager and a PagerIndicator, sizes
 * the pager from the screen width, and keeps the indicator dot and currentPage in step through an
 * internal page-change listener. Callers set an adapter and can add a gesture detector that sees
 * every touch on the pager. They move pages with goToPage, which also refreshes the indicator's
 * dot count.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.BannerPagerAdapter;
import com.evredex.drugshop.util.AppUtils;

public class GuidePagerView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;

	private ViewGroup container;

	private MyViewPager viewPager;

	private PageChangeListener pageChangeListener = new PageChangeListener();

	// 当前页
	private int currentPage = 0;
	// 待定页
	private int pendingPage = 0;

	private ProgressBar progressBar;

	private int scrollPosition = 0;

	private int pageCount;

	private TextView titleView;

	private boolean enableIndicator = true;
	private PagerIndicator indicator;
	// 控件手势监听器
	GestureDetector gestureDetector;
	private Handler handler = null;

	// 常用构造函数
	public GuidePagerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	// 常用构造函数
	public GuidePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_xlistview_pager, this, true);
		// 根据屏幕宽度设置控件尺寸
		viewPager = (MyViewPager) findViewById(R.id.xlistview_guidePages);
		
		// The cast requires the pager's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		// Height is width divided by 2.2222; a 1080-pixel-wide screen gives (int)(1080 / 2.2222) =
		// 486 pixels.
		lp.height = (int)(lp.width/2.2222f);
		viewPager.setLayoutParams(lp);
		viewPager.setPager(viewPager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setIsOpen(true);

		indicator = (PagerIndicator) findViewById(R.id.xlistview_DotIndicator);
		indicator.setMargin(AppUtils.dpToPx(context, 0.0F));
	}

	public void setEnableIndicator(boolean enable) {
		// Only read when a page is selected, so turning it off freezes the dot where it was rather
		// than hiding the indicator.
		enableIndicator = enable;
	}

	public void setIndicatorDrawable(int twoStatesDrawableResId) {
		indicator.setBackground(twoStatesDrawableResId);
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	// 获取当前条目
	public int getCurPage() {
		return currentPage;
	}

	// /页面跳转
	public void goToPage(int position) {
		// The cast requires the adapter set through setAdapter to be a BannerPagerAdapter; its
		// count is pushed to the indicator before the page changes.
		BannerPagerAdapter bpa = (BannerPagerAdapter)viewPager.getAdapter();
		indicator.setCount(bpa.getCount());
		viewPager.setCurrentItem(position);
	}

	// 页面重要属性setter和getter
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
		// A new touch listener is installed on each call; it reads whichever detector is stored in
		// the field.
		viewPager.setOnTouchListener(new GuidePagerTouchListener(this));
	}

	// 页面变化监听器
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		// This method will be invoked when a new page becomes selected.
		@Override
		public void onPageSelected(int position) {
			if (enableIndicator) {
				indicator.setCurrentDot(position);
			}
			// Updated even when the indicator is disabled, so getCurPage stays correct.
			currentPage = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}
}
