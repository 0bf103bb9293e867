/*
 * A line page indicator that accepts no listener and reacts to nothing: setOnPageChangeListener
 * discards the listener passed in, and both item-selection callbacks are empty. The two-argument
 * constructor falls back to the vpiLinePageIndicatorStyle attribute as its default style.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.view.PageIndicator;

public class DisabledLinePageIndicator extends LinePageIndicator implements PageIndicator {

	public DisabledLinePageIndicator(Context context) {
		super(context, null);
	}

	public DisabledLinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.vpiLinePageIndicatorStyle);
	}

	public DisabledLinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnPageChangeListener(AdapterView.OnItemSelectedListener listener) {
		/* Ignore this call */
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}

}
