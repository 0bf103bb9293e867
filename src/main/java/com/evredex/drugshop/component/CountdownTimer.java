/*
 * Shows one flash-sale goods card with a day, hour, minute and second countdown. bindData reads
 * the start, end and limit from the goods map and picks one of three states: before start, ongoing
 * or ended. It updates the labels through updateState and, unless the sale has ended, calls
 * startCountdown. That method runs a CountdownTask on a java.util.Timer after one second and then
 * every second. The task and a CountdownHandler both receive this view, and secondsLeft and state
 * are package-private so same-package classes can read and change them.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

public class CountdownTimer extends LinearLayout {
    private View itemView;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView strikeText;
    private TextView nameText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private TextView daysText;
    private ImageView iconView;
    private RelativeLayout buyLayout;
    private ImageView arrowView;
    private TextView statusText;
    private TextView stockText;
    private TextView countdownLabel;
    private View progressLayout;
    private Typeface typeface;
    Handler handler;
    private Timer countdownTimer;
    private final int STATE_BEFORE = 0;
    private final int STATE_ONGOING = 1;
    private final int STATE_ENDED = 2;
    private long tickStartTime = 0;
    private long tickEndTime = 0;
    private boolean running = false;
    private boolean inited = false;
    /**
     * Sale start, sale end and the bind-time clock, all in epoch milliseconds; the goods map gives
     * start and end in seconds, so bindData multiplies them by 1000.
     */
    long startTimeMillis = 0;
    long currentTime = 0;
    long endTimeMillis = 0;
    private int remainingCount = 0;
    /**
     * Countdown value in whole seconds, set by startCountdown from a long; the cast truncates
     * values beyond int range.
     */
    int secondsLeft = 0;
    int state = 0;
    private Context context;

    public CountdownTimer(Context context) {
        super(context);

        handler = new CountdownHandler(this);

        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root, so itemView is this view itself and
        // the findViewById calls below search the inflated children.
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_seckill_item, this, true);

        priceText = (TextView) findViewById(R.id.tv_goods_price);
        nameText = (TextView) findViewById(R.id.tv_goods_name);

        daysText = (TextView) findViewById(R.id.tv_days);
        hoursText = (TextView) findViewById(R.id.tv_hours);
        minutesText = (TextView) findViewById(R.id.tv_minutes);
        secondsText = (TextView) findViewById(R.id.tv_seconds);

        iconView = (ImageView) findViewById(R.id.goods_icon);
    }

    public ImageView getIcon() {
        return iconView;
    }

    public void bindData(HashMap<String, Object> goods, int position, long timestamp) {
        LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();

        currentTime = timestamp;

        nameText.setText(goods.get("goods_name") + "");
        priceText.setText("￥" + goods.get("shop_price"));
        // Map values become strings through + "" before parsing, so a missing key turns into
        // "null" and Long.valueOf throws NumberFormatException.
        startTimeMillis = Long.valueOf(goods.get("start_time") + "") * 1000;
        endTimeMillis = Long.valueOf(goods.get("end_time") + "") * 1000;
        remainingCount = Integer.valueOf(goods.get("goods_limit") + "");

        // The sale counts as ended when no stock is left, when the window is empty or reversed, or
        // when the clock is already past the end; no new timer is started in that case.
        if (remainingCount <= 0 || startTimeMillis >= endTimeMillis || currentTime >= endTimeMillis)
        {
            state = STATE_ENDED;
            updateState(state);
        } else {
            // Whole seconds until the start, truncated toward zero. Example: start 1,000,000 ms
            // and now 500,000 ms give 500, so the state is before-start and the countdown runs 500
            // seconds. A gap under one second truncates to 0 and falls into the ongoing branch.
            long leftSeconds = (startTimeMillis - currentTime) / 1000;

            resetTimer();

            if (leftSeconds > 0) {
                state = STATE_BEFORE;
                updateState(state);
            } else {
                // Once the sale has started, the countdown targets the end instead: end 2,000,000
                // ms and now 1,500,000 ms give 500 seconds.
                leftSeconds = (endTimeMillis - currentTime) / 1000;
                state = STATE_ONGOING;
                updateState(state);
            }

            startCountdown(leftSeconds);
        }
    }
    
    /**
     * Stores the start value in secondsLeft, replaces the timer and schedules a fresh task with a
     * one-second delay and a one-second period, so the first tick lands a second after binding.
     */
    private void startCountdown(long seconds) {
        secondsLeft = (int) seconds;

        resetTimer();
        countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
    }

    /**
     * Timer.cancel discards the scheduled tasks and ends the timer thread; clearing the field
     * makes a second call a no-op.
     */
    final void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Splits a second count into two-digit fields. Example: 90061 gives 1 day (86400 s), hours
     * 3661/3600 = 1, minutes 61/60 = 1 and seconds 1, shown as 01 01 01 01. Days above 99 print
     * with more digits, since %02d only pads.
     */
    void updateCountdownText(int leftSeconds) {
        int days = leftSeconds / (3600 * 24);
        daysText.setText(String.format("%02d", days));

        int hours = leftSeconds % (3600 * 24) / 3600;
        hoursText.setText(String.format("%02d", hours));

        int minutes = (leftSeconds % 3600) / 60;
        minutesText.setText(String.format("%02d", minutes));

        int seconds = (leftSeconds % 3600) % 60;
        secondsText.setText(String.format("%02d", seconds));
    }

    /**
     * Before and ongoing both show the progress area, the remaining stock and an enabled buy area;
     * they differ only in status colour, status text and countdown caption. Ended shows sold-out
     * and finished text, disables the buy area and hides the progress area. Any other value
     * changes nothing.
     */
    final void updateState(int state) {
        switch (state) {
            case STATE_BEFORE:
                if (progressLayout.getVisibility() == View.GONE) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                // Date.getHours and getMinutes use the device's default time zone, so the start
                // time shows as local HH:mm.
                Date startTime = new Date(startTimeMillis);
                statusText.setTextColor(Color.parseColor("#999999"));
                statusText.setText(String.format("%02d:%02d开始", startTime.getHours(), startTime.getMinutes()));
                stockText.setText("还剩" + remainingCount + "件");
                countdownLabel.setText("离开始还有:");
                buyLayout.setEnabled(true);
                break;
            case STATE_ONGOING:
                if (progressLayout.getVisibility() == View.GONE) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                statusText.setTextColor(Color.parseColor("#b81c22"));
                statusText.setText("正在秒杀");
                countdownLabel.setText("离结束还有:");
                stockText.setText("还剩" + remainingCount + "件");
                buyLayout.setEnabled(true);
                break;
            case STATE_ENDED:
                stockText.setText("已售完");
                statusText.setText("已结束");
                statusText.setTextColor(Color.parseColor("#999999"));
                buyLayout.setEnabled(false);
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so a new one is created after the old one
     * is stopped.
     */
    private void resetTimer() {
        cancelTimer();
        countdownTimer = new Timer();
    }
}
