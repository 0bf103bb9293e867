/*
 * Runs a 200 ms TranslateAnimation on a view; setFillAfter keeps the view drawn at the end offset,
 * though its layout position does not move.
 */
package com.evredex.drugshop.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	public static void slide(View view , int fromXDelta , int toXDelta , int fromYDelta , int toYDelta){
		TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(200);  
		translateAnimation.setFillAfter(true);
		view.startAnimation(translateAnimation);
	}
}
