/*
 * Wait indicator that inflates a layout and spins its wait image around its centre, one turn per
 * second at constant speed, starting as soon as the view is built.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evredex.drugshop.R;

public class LoadingView extends LinearLayout {
	private View contentView = null;
	private AnimationDrawable waitAnimation = null;

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context ctx) {
		LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		contentView = LayoutInflater.from(ctx).inflate(R.layout.layout_errinfo_waitanswer, null);
		this.addView(contentView, layoutParams);

		ImageView waitImage = (ImageView) findViewById(R.id.progressbar_wait_server_answer);
		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 and 0.5 put the pivot at the image's
		// centre.
		RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		animation.setDuration(1000l);
		// -1 is Animation.INFINITE, so the rotation repeats without end.
		animation.setRepeatCount(-1);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		// setAnimation ties the animation to the image; start() makes it run from the image's next
		// draw.
		waitImage.setAnimation(animation);
		animation.start();
	}

	public void startWaiting() {
		if (waitAnimation != null) {
			waitAnimation.start();
		}
	}

	public void stopWaiting() {
		if (waitAnimation != null) {
			waitAnimation.stop();
		}
	}

}
