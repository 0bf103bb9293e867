/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer, both driven from
 * onTouchEvent. During a drag at the top or bottom, the header's visible height or the footer's
 * bottom margin grows by the drag divided by OFFSET_RATIO, and its state is set to 0 or 1 by a
 * threshold. On release past the threshold it enters state 2 and calls the OnLoadListener, then a
 * Scroller animates the size back in computeScroll. The view registers itself as its own scroll
 * listener to record totalItemCount and forwards events to the client listener. Callers end each
 * cycle with stopRefresh, stopLoadMore or stopAll, which clear the busy flags that block a second
 * trigger.
 */
package com.evredex.drugshop.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.util.AppUtils;

/**
 * 带下拉刷新上拉加载更多的ListView
 */
@SuppressLint("NewApi")
public class XListView extends ListView implements OnScrollListener {

    /**
     * Raw Y of the previous touch event, or -1 when no gesture is tracked; a MOVE arriving at -1
     * is first seeded with its own Y, so it yields a zero delta instead of a jump.
     */
    private float lastY = -1;
    /**
     * One Scroller serves both snap-back animations; scrollBackDirection tells computeScroll
     * whether the current Y is a header height or a footer margin.
     */
    private Scroller scroller;
    /**
     * The client's listener; the ListView's own slot holds this view, which forwards each event
     * here.
     */
    private OnScrollListener scrollListener;
    /**
     * Receives onRefresh and onLoadMore; if null, triggers only change the header or footer state.
     */
    private OnLoadListener listener;
    // -- header view
    private XListViewHeader headerView;
    private TextView headerTextView;
    /**
     * Made invisible rather than gone when pull refresh is off, so the header keeps its layout
     * size.
     */
    RelativeLayout headerContent;
    // height the header must exceed to trigger a refresh.
    int headerHeight;
    private boolean pullRefreshEnabled = true;
    
    /**
     * True from a refresh trigger until stopRefresh. While set, dragging no longer changes the
     * header state, and a release snaps the header to headerHeight instead of closing it.
     */
    private boolean refreshing = false;
    // -- footer view
    private XListViewFooter footerView;
    private boolean footerAdded;
    /**
     * True from startLoadMore until stopLoadMore or re-enabling, and blocks another load-more
     * trigger meanwhile.
     */
    private boolean footerLoading;
    /**
     * Off by default, so the footer never triggers loading until setPullLoadEnable(true) is
     * called.
     */
    private boolean pullLoadEnabled = false;
    // total list items, used to detect is at the bottom of listview.
    private int totalItemCount;
    // for scroller, scroll back from header or footer.
    private int scrollBackDirection;
    // scroll back duration
    private static final int SCROLL_DURATION = 200;
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    // at bottom, trigger load more.
    private static final int PULL_LOAD_THRESHOLD = 50;

    private String lastUpdateTime = "1970-01-01 00:00:00";
    /**
     * Drag damping: a 90-pixel finger move changes the header height or footer margin by 50
     * pixels.
     */
    private static final float OFFSET_RATIO = 1.8f;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Build.VERSION.SDK is the API level as a string; on level 9 and up the platform
        // over-scroll effect is turned off.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) { // api>=9
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registered through super because this class overrides setOnScrollListener to store the
        // client's listener instead.
        super.setOnScrollListener(this);
        // init header view
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.xlistview_header_content);
        // Added in the constructor, so the header is in place before any adapter is set, as older
        // ListView versions require.
        addHeaderView(headerView);
        // init footer view
        footerView = new XListViewFooter(context);
        ViewTreeObserver vto = headerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new HeaderHeightListener(this));
    }

    /**
     * Refreshes from code. updateHeaderHeight shows and grows the header by refreshDistance pixels
     * and scrolls to the top. Then refreshing is set, and state 2 overrides whatever state that
     * call chose before the listener is notified.
     */
    public void startRefresh(int refreshDistance) {
        headerView.setVisibility(View.VISIBLE);
        updateHeaderHeight(refreshDistance);
        refreshing = true;
        headerView.setState(2);
        if (listener != null) {
            listener.onRefresh();
        }

        invalidate();
    }

    public void setHeaderProgressDrawable(int resId) {
        headerView.setProgressBarDrawable(resId);
    }

    public void setFootProgressDrawable(int resId) {
        footerView.setProgressBarDrawable(resId);
    }

    /**
     * The argument goes to setBackgroundColor, so it is treated as a colour value; the footer
     * setter below does the same.
     */
    public void setHeaderBackgound(int resId) {
        headerView.setBackgroundColor(resId);
    }

    public void setFootBackgound(int resId) {
        footerView.setBackgroundColor(resId);
    }

    public void setLastUpdateTime(String text) {
        lastUpdateTime = text;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // add the footer view only once.
        if (!footerAdded) {
            // Guarded so that repeated setAdapter calls add the footer only once, at the first
            // call.
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Disabling hides the footer content and drops its click handler. Enabling clears
        // footerLoading, resets the footer to state 0 and installs a FooterClickListener.
        if (!pullLoadEnabled) {
            footerView.hideContent();
            footerView.setOnClickListener(null);
        } else {
            footerLoading = false;
            footerView.showContent();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // With refreshing cleared, resetHeaderHeight animates the header fully closed.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Only the state is reset; the footer margin was already animated back to 0 on release.
        if (footerLoading) {
            footerLoading = false;
            footerView.setState(0);
        }
    }

    /**
     * hook for showing the last refresh time; does nothing here.
     */
    public void setRefreshTime(String time) {}

    /**
     * Only a client listener that also implements HeaderScrollListener is told, during header
     * drags and on each snap-back frame.
     */
    private void notifyHeaderScroll() {
        if (scrollListener instanceof HeaderScrollListener) {
            HeaderScrollListener l = (HeaderScrollListener) scrollListener;
            l.onHeaderScroll(this);
        }
    }

    /**
     * stop refresh and stop load more
     */
    public void stopAll() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * Adds delta to the header's visible height. Unless refresh is off or already running, state 1
     * is set above headerHeight and state 0 at or below it. setSelection(0) keeps the list pinned
     * to the top while the header resizes.
     */
    private void updateHeaderHeight(float delta) {
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
                setRefreshTime(AppUtils.formatRelativeTime(lastUpdateTime));
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * Example with headerHeight 60: refreshing at 100 animates from 100 to 60; refreshing at 50
     * does nothing, leaving the header partly shown; not refreshing at 40 animates from 40 to 0.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollBackDirection = SCROLL_BACK_HEADER;
        // trigger computeScroll
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * Example: a margin of 30 and a 36-pixel upward drag give delta 20 and margin 50, which is not
     * above PULL_LOAD_THRESHOLD, so the state stays 0. The margin changes even when loading is off
     * or running; only the state is frozen.
     */
    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !footerLoading) {
            if (height > PULL_LOAD_THRESHOLD) { // height enough to invoke load
                // more.
                footerView.setState(1);
                setRefreshTime(AppUtils.formatRelativeTime(lastUpdateTime));
            } else {
                footerView.setState(0);
                setRefreshTime(AppUtils.formatRelativeTime(lastUpdateTime));
            }
        }
        footerView.setBottomMargin(height);
    }

    /**
     * Animates the footer margin from its current value to 0 over SCROLL_DURATION ms; a margin of
     * 0 or less is left alone.
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBackDirection = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Package-private so same-package classes can start a load; onTouchEvent calls it on a release
     * past the threshold.
     */
    final void startLoadMore() {
        footerLoading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * The header branch is checked first. A downward drag with the first row visible grows the
     * header; only an upward drag with the header closed can reach the footer. totalItemCount
     * comes from onScroll and includes the header and footer views, so the last position is the
     * footer itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull
                    // down.
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                    notifyHeaderScroll();

                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Every action other than DOWN and MOVE, including UP and CANCEL, ends the gesture: a
            // pull past its threshold triggers refresh or load more, and then the header or footer
            // is animated back.
            default:
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled && !refreshing
                            && headerView.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled && !footerLoading
                            && footerView.getBottomMargin() > PULL_LOAD_THRESHOLD) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView as well, so normal scrolling and item clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    /**
     * Called while the view draws; each frame applies the Scroller's current Y to the header
     * height or footer margin and posts another invalidate until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBackDirection == SCROLL_BACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    /**
     * Stores the client's listener instead of replacing this view in the ListView's own slot.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Kept for the bottom-of-list checks in onTouchEvent.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(OnLoadListener l) {
        listener = l;
    }

    /**
     * Fired when a pull-down refresh or a load more starts; the matching busy flag stays set until
     * stopRefresh or stopLoadMore is called.
     */
    public interface OnLoadListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * Extends OnScrollListener so it can be passed to setOnScrollListener; onHeaderScroll then
     * receives this list view on header drags and on every snap-back frame.
     */
    public interface HeaderScrollListener extends OnScrollListener {
        public void onHeaderScroll(View v);
    }
}
