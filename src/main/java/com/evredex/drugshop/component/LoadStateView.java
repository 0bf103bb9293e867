/*
 * Full-size overlay that shows one of three stacked child views: a waiting view with a frame
 * animation, a network-error view, or a data-error view. setShowWhichView switches visibility and
 * starts or stops the animation, and getCurrentState reports the last state passed in. It starts
 * in the waiting state.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evredex.drugshop.R;

public class LoadStateView extends FrameLayout {
	private FrameLayout container;

	private View waitView;
	private View netErrorView;
	private View dataErrorView;

	/**
	 * The three values setShowWhichView handles; anything else falls to the default branch.
	 */
	public static final int STATE_WAITING = 0;
	public static final int STATE_DATA_ERROR = 1;
	public static final int STATE_NET_ERROR = 2;

	private int currentState = STATE_WAITING;

	private AnimationDrawable waitAnimation = null;
	private ImageView waitImage = null;

	public LoadStateView(Context context, int i) {
        super(context);
		initView(context,i);
    }

	public LoadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,0);
	}

	private void initView(Context ctx, int i) {
		if (i == 0) {
			LayoutInflater.from(ctx).inflate(R.layout.layout_load_err_page, this, true);
		}
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		waitView = findViewById(R.id.progressbar_wait_view);
		netErrorView = findViewById(R.id.progressbar_net_err_view);
		dataErrorView = findViewById(R.id.progressbar_data_err_view);
		waitImage = (ImageView) findViewById(R.id.progressbar_wait_server_answer);
		// The cast requires the wait image's drawable in the layout to be an AnimationDrawable.
		waitAnimation = (AnimationDrawable) waitImage.getDrawable();

		setShowWhichView(0);
	}

	public void setShowWhichView(int state) {
		switch (state) {
		case STATE_WAITING:
			waitView.setVisibility(View.VISIBLE);
			// Hidden views use INVISIBLE, so all three keep their layout space and switching does
			// not change the overlay's layout.
			netErrorView.setVisibility(View.INVISIBLE);
			dataErrorView.setVisibility(View.INVISIBLE);
			if (!waitAnimation.isRunning()) {
				waitAnimation.start();
			}
			break;
		case STATE_DATA_ERROR:
			waitView.setVisibility(View.INVISIBLE);
			netErrorView.setVisibility(View.INVISIBLE);
			dataErrorView.setVisibility(View.VISIBLE);
			if (waitAnimation.isRunning()) {
				waitAnimation.stop();
			}
			break;
		case STATE_NET_ERROR:
			waitView.setVisibility(View.INVISIBLE);
			netErrorView.setVisibility(View.VISIBLE);
			dataErrorView.setVisibility(View.INVISIBLE);
			if (waitAnimation.isRunning()) {
				waitAnimation.stop();
			}
			break;
		// An unknown state changes no visibility, yet it is still stored below, so getCurrentState
		// can return a value no view reflects.
		default:
			break;
		}

		currentState = state;
	}

	public int getCurrentState() {
		return currentState;
	}
}
