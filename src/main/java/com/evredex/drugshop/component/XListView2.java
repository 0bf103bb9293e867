/*
 * A ListView with pull-down refresh and pull-up load more. onTouchEvent turns finger movement into
 * header height at the top or footer bottom margin at the end, scaled down by OFFSET_RATIO. On
 * release it starts a refresh or load through XListViewListener when past the threshold. A
 * Scroller then animates the header or footer back, applied frame by frame in computeScroll. The
 * view is its own scroll listener, learning the item count and forwarding events to the caller's
 * listener. Callers end a refresh or load with stopRefresh, stopLoadMore or stopAll.
 */
package com.evredex.drugshop.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.util.AppUtils;

@SuppressLint("NewApi")
public class XListView2 extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 means no touch position is recorded; onTouchEvent sets it from the first event it sees
     * and resets it on release.
     */
    private float lastY = -1F;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private XListViewListener listener;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing = false;
    private boolean footerLoading;
    private boolean footerAdded = false;
    /**
     * Copied from onScroll; it includes header and footer rows, as ListView's wrapped adapter
     * counts them, so totalItems - 1 is the last row.
     */
    private int totalItems;
    private int scrollMode;
    private String lastUpdateTime = "1970-01-01 00:00:00";

    /**
     * Finger travel is divided by this, so a 90-pixel drag changes the header height or footer
     * margin by 50 pixels.
     */
    private final static float OFFSET_RATIO = 1.8F;
    private final static int SCROLL_DURATION = 200;
    private final static int PULL_THRESHOLD = 50;
    private final static int SCROLL_HEADER = 0;
    private final static int SCROLL_FOOTER = 1;

    private XListViewHeader headerView;
    private TextView headerHint;
    RelativeLayout headerContent;
    private XListViewFooter footerView;

    /**
     * Header height that must be exceeded to arm a refresh; 0 until XListViewHeaderLayoutListener
     * writes the measured headerContent height.
     */
    int headerHeight;

    public XListView2(Context context) {
        super(context);
        initView(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 控制列表按照指定距离下滑
     * 
     * @param midDistance
     */
    public void startRefresh(int midDistance) {
        // The visible height grows by midDistance before refreshing is set, so updateHeaderHeight
        // may briefly set READY or NORMAL before the REFRESHING state below.
        headerView.setVisibility(View.VISIBLE);
        updateHeaderHeight(midDistance);
        refreshing = true;
        headerView.setState(XListViewHeader.STATE_REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
        this.invalidate();
    }

    /**
     * 设置顶部指示器图片
     * 
     * @param imgId
     */
    public void setHeaderProgressDrawable(int imgId) {
        headerView.setProgressBarDrawable(imgId);
    }

    /**
     * 设置底部指示器图片
     * 
     * @param imgId
     */
    public void setFootProgressDrawable(int imgId) {
        footerView.setProgressBarDrawable(imgId);
    }

    /**
     * 设置顶部背景
     * 
     * @param colorId
     */
    public void setHeaderBackgound(int colorId) {
        headerView.setBackgroundColor(colorId);
    }

    /**
     * 设置底部背景
     * 
     * @param colorId
     */
    public void setFootBackgound(int colorId) {
        footerView.setBackgroundColor(colorId);
    }

    /**
     * 设置最后更新时间
     * 
     * @param time
     */
    public void setLastUpdateTime(String time) {
        lastUpdateTime = time;
    }

    private void initView(Context context) {
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        scroller = new Scroller(context, new DecelerateInterpolator());
        // init header view
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        addHeaderView(headerView);
        footerView = new XListViewFooter(context);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adding the footer only once lets setAdapter be called repeatedly; it goes in before
        // super.setAdapter, which older ListView versions require for footers.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     * 
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Only the header content is hidden; pulls still resize the header, but state changes and
        // refresh on release are skipped.
        if (!enablePullRefresh) {
            headerContent.setVisibility(View.INVISIBLE);
        }
        else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     * 
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Disabling collapses the footer content to zero height and drops the click listener;
        // enabling also clears footerLoading, so a load in progress is no longer tracked.
        if (!enablePullLoad) {
            footerView.hideContent();
            footerView.setOnClickListener(null);
        }
        else {
            footerLoading = false;
            footerView.showContent();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            // both "pull up" and "click" will invoke load more.
            footerView.setOnClickListener(new XListViewFooterClickListener(this));
        }
    }

    public void stopRefresh() {
        // Only acts during a refresh; with refreshing now false, resetHeaderHeight animates the
        // header back to 0.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (footerLoading) {
            footerLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
    }

    private void notifyHeaderScroll() {
        if (scrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener) scrollListener).onHeaderScroll(this);
        }
    }

    public void stopAll() {
        stopRefresh();
        stopLoadMore();
    }

    private void updateHeaderHeight(float delta) {
        // setVisiableHeight clamps the sum at 0, so upward drags cannot make the header negative.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (enablePullRefresh && !refreshing) {
            // update the header state
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(XListViewHeader.STATE_READY);
            }
            else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
                // 设置最后更新时间

                setRefreshTime(AppUtils.formatRelativeTime(lastUpdateTime));
            }
        }

        // scroll to top each time
        setSelection(0);
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();

        // Height 0 does nothing; refreshing at or under headerHeight leaves it; refreshing and
        // taller shrinks to headerHeight; otherwise it collapses to 0. Example: refreshing, height
        // 180, headerHeight 120 scrolls from 180 by -60 over 200 ms.
        if (height == 0) {
            return;
        }

        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            return;
        }

        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollMode = SCROLL_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterMargin(float delta) {
        int height = footerView.getBottomMargin();
        // delta is positive for an upward drag; setBottomMargin ignores negative results, so the
        // margin stays at its last non-negative value. Example: margin 40 plus 15 gives 55, above
        // 50, so READY.
        height += (int) delta;
        if (enablePullLoad && !footerLoading) {
            if (height > PULL_THRESHOLD) {
                footerView.setState(XListViewFooter.STATE_READY);
                setRefreshTime(AppUtils.formatRelativeTime(lastUpdateTime));
            }
            else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
                setRefreshTime(AppUtils.formatRelativeTime(lastUpdateTime));
            }
        }
        footerView.setBottomMargin(height);

    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollMode = SCROLL_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    final void startLoadMore() {
        footerLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN was not seen here, so the first move yields a delta
        // of 0 instead of one measured from -1.
        if (lastY == -1.0F) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = ev.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch runs at the top when the header is showing or the drag is
                // downward; otherwise the footer branch runs on the last row when it is stretched
                // or the drag is upward, with the sign flipped so upward drags grow the margin.
                if (this.getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || delta > 0)) {
                    updateHeaderHeight(delta / OFFSET_RATIO);
                    notifyHeaderScroll();
                }
                else if (getLastVisiblePosition() == totalItems - 1 && (footerView.getBottomMargin() > 0 || delta < 0)) {
                    updateFooterMargin(-delta / OFFSET_RATIO);
                }
                break;
            }

            default: {
                lastY = -1F;
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (enablePullRefresh && !refreshing && headerView.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                else if (getLastVisiblePosition() == totalItems - 1) {
                    // invoke load more.
                    if (enablePullLoad && footerView.getBottomMargin() > PULL_THRESHOLD) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the Scroller runs; postInvalidate requests another frame, which calls this
        // again until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == SCROLL_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            }
            else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        totalItems = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    /**
     * Called when a refresh or a load more starts; the list stays busy until stopRefresh or
     * stopLoadMore.
     */
    public static interface XListViewListener {
        void onRefresh();

        void onLoadMore();

    }

    /**
     * A scroll listener that is also told, with this list as the argument, whenever a touch
     * resizes the header or an animation frame runs.
     */
    public static interface HeaderScrollListener extends OnScrollListener {

        public void onHeaderScroll(View view);
    }
}
