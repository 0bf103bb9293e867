/*
 * Text field that calls a registered listener whenever the input method finishes composing, by
 * wrapping every input connection it hands out.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class MyEditText extends EditText {

	private OnFinishComposingListener finishComposingListener;
	
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyEditText(Context context) {
		super(context);
	}

	public void setOnFinishComposingListener(OnFinishComposingListener listener) {
		finishComposingListener = listener;
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// Wrapped as immutable. The listener is read from the outer view on each call, so setting
		// it later still takes effect.
		return new FinishComposingConnection(connection, false);
	}

	public interface OnFinishComposingListener {
	
		public void onFinishComposing();
	}

	public class FinishComposingConnection extends InputConnectionWrapper {

		public FinishComposingConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean finishComposingText() {
			// The listener runs after the base call, and that call's result is returned unchanged;
			// with no listener set, this is a plain pass-through.
			boolean result = super.finishComposingText();
			if (finishComposingListener != null) {
				finishComposingListener.onFinishComposing();
			}
			return result;
		}
	}
}
