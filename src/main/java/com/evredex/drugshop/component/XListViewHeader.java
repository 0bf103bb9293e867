/*
 * Header row for the pull-down list. Its inner container starts at height 0, and the list resizes
 * it with setVisiableHeight. setState switches the hint text and shows a spinning progress image
 * only while refreshing. Bottom gravity keeps the content against the lower edge as the container
 * grows.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

/**
 * xlistview顶部下拉刷新视图
 * 
 * 
 */
public class XListViewHeader extends LinearLayout {
	/**
	 * Last state applied; starts at STATE_NORMAL, so a first setState(STATE_NORMAL) does nothing.
	 */
	private int state = 0;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private LinearLayout headerContainer;

	private ImageView arrowView;

	private TextView hintView;
	private RotateAnimation rotateAnimation;
	private Animation arrowUpAnimation;
	private Animation arrowDownAnimation;
	
	private ImageView progressImage;
	private final int rotationAngle = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context ctx) {
		// Zero initial height keeps the header hidden until the list pulls it open.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = 
			(LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_xlistview_header, null);
		addView(headerContainer, layoutParams);
		
		setGravity(Gravity.BOTTOM);

		hintView = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);

		// Looked up on this view after addView, so it finds the image inside the inflated
		// container.
		progressImage = (ImageView) findViewById(R.id.xlistview_header_progressbar);
		rotateAnimation = new RotateAnimation(0.0F, 359F, 1, 0.5F, 1, 0.5F);
		rotateAnimation.setDuration(700);
		rotateAnimation.setRepeatCount(-1);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        progressImage.setAnimation(rotateAnimation);
	}

	public void setState(int state) {
		// Returning early on a repeated state means each move event does not restart or cancel the
		// animation or reset the text.
		if (state == this.state)
			return;

		if (state == STATE_REFRESHING) { // 显示进度
			progressImage.setVisibility(View.VISIBLE);
			rotateAnimation.start();
		} else { // 隐藏进度
			progressImage.setVisibility(View.INVISIBLE);
			rotateAnimation.cancel();
		}

		switch (state) {
		case STATE_NORMAL:
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		
		this.state = state;
	}
	
	public void setProgressBarDrawable(int imgId) {
        progressImage.setImageResource(imgId);
    }

	public void setVisiableHeight(int height) {
		// Negative heights from upward drags are clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the laid-out height, not the value just set through setVisiableHeight; the two
		// match only after the next layout pass.
		return headerContainer.getHeight();
	}

	
}
