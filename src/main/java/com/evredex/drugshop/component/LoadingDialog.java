/*
 * Dialog that shows a caller-supplied view with a caller-chosen theme, centered in the window and
 * not dismissed by touches outside it.
 */
package com.evredex.drugshop.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {
	private static int defaultWidth = 160;
	private static int defaultHeight = 120;

	public LoadingDialog(Context ctx, View contentView, int theme) {
		this(ctx, defaultWidth, defaultHeight, contentView, theme);
	}

	public LoadingDialog(Context context, int width, int height, View layout, int theme) {
		super(context, theme);
		this.setContentView(layout);
		Window window = getWindow();
		// The window attributes are fetched, changed and written back with setAttributes, which is
		// what applies the centering gravity.
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.gravity = Gravity.CENTER;

		this.setCanceledOnTouchOutside(false);// 在dialog外不能dismiss
												// dialog

		window.setAttributes(wl);
	}

}
