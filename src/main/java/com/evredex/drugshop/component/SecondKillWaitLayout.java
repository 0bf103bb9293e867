/*
 * Full-size wait layout that inflates its content and rotates the wait image around its centre,
 * one turn per 700 ms, repeating without end from construction.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evredex.drugshop.R;

public class SecondKillWaitLayout extends LinearLayout {
	private View contentView = null;

	public SecondKillWaitLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context ctx) {
		LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		contentView = LayoutInflater.from(ctx).inflate(R.layout.layout_second_kill_waitanswer, null);
		this.addView(contentView, layoutParams);

		ImageView waitImage = (ImageView) findViewById(R.id.progressbar_wait_server_answer);
		// Ending at 359 rather than 360 keeps the last frame from matching the 0-degree first
		// frame of the next cycle; pivot type 1 is relative to the image itself.
		RotateAnimation animation = new RotateAnimation(0.0F, 359F, 1, 0.5F, 1, 0.5F);
		animation.setDuration(700L);
		animation.setRepeatCount(-1);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		waitImage.setAnimation(animation);
		animation.start();
	}
}
