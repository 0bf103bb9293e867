/*
 * Text field that draws inline images as ImageSpans laid over placeholder text, and notifies a
 * listener when the input method finishes composing. Images come in at the cursor through
 * insertBitmap and insertDrawable, which share insertDrawableSized. They also come from setText,
 * which finds [img]…[/img] tags and covers each one with a fixed drawable via replaceWithDrawable,
 * recording its position in spanInfoMap for getSpanInfo.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.evredex.drugshop.R;
import com.evredex.drugshop.util.AppUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySpanEditText extends EditText {

	private Context context;
	/**
	 * Keyed by the full tag text, so identical tags overwrite one another and the last match is
	 * kept.
	 */
	private HashMap<String, SpanInfo> spanInfoMap = new HashMap<String, SpanInfo>();
	private OnFinishComposingListener finishComposingListener;

	public MySpanEditText(Context context) {
		super(context);
		this.context = context;
	}

	public MySpanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public int getFontHeight() {  
		float fontSize = getTextSize();  
		Paint paint = new Paint();  
		paint.setTextSize(fontSize);  
		Paint.FontMetrics fm = paint.getFontMetrics();  
		// Line height from top to descent, rounded up, plus 2 px; used as the square size of
		// inline bitmaps.
		return (int) Math.ceil(fm.descent - fm.top) + 2;  
	}

	public void insertBitmap(String tags, Bitmap bitmap) {

		Editable editable = getText();
		int position = getSelectionStart();
		// The cursor is re-read after each insert rather than reusing position. The newline and
		// space pairs are inserted even when the bitmap converts to null and no image goes between
		// them.
		editable.insert(position, "\n" + " ");
		position = getSelectionStart();
		insertDrawable(AppUtils.toDrawable(bitmap), position, tags);
		position = getSelectionStart();
		editable.insert(position, "\n" + " ");
	}

	public void insertBitmapSized(String tags, Bitmap bitmap) {

		int position = getSelectionStart();
		insertDrawableSized(AppUtils.toDrawable(bitmap), position,
				getFontHeight(), getFontHeight(), tags);
	}

	public void insertDrawable(Drawable drawable, int position, String replaceText) {

		if (drawable != null) {
			// The intrinsic size goes through AppUtils.dpToPx, unlike setText, which uses the raw
			// intrinsic size.
			int width = AppUtils.dpToPx(context, drawable.getIntrinsicWidth());
			int height = AppUtils.dpToPx(context, drawable.getIntrinsicHeight());
			insertDrawableSized(drawable, position, width, height, replaceText);
		}
	}

	public void insertDrawableSized(Drawable drawable, int position,
			int width, int height, String replaceText) {

		SpannableString spannableString = new SpannableString(replaceText);
		drawable.setBounds(0, 0, width, height);
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannableString.setSpan(span, 0, replaceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		Editable editable = getText();

		// A negative position, or one at or past the end, appends instead. The span covers the
		// whole replaceText, and INCLUSIVE_EXCLUSIVE lets text typed at its start join the span.
		if (position < 0 || position >= editable.length()) {
			append(spannableString);
		} else {
			editable.insert(position, spannableString);
		}
	}

	public void replaceWithDrawable(Drawable drawable, int start, int end, int width, int height, String replaceText) {

		SpannableString spannableString = new SpannableString(replaceText);
		drawable.setBounds(0, 0, width, height);
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannableString.setSpan(span, 0, replaceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable editable = getText();

		if (start < 0 || start >= editable.length()) {
			append(spannableString);
		} else {
			editable.replace(start, end, spannableString);
		}

		// Calls the base class's CharSequence setter, not the tag-parsing setText(String) below.
		super.setText(editable);
	}

	private int getScaledHeight(Drawable drawable) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();  
		int height = drawable.getIntrinsicHeight();
		int width = drawable.getIntrinsicWidth();

		// Height scaled to the screen width at the same aspect ratio: a 200×100 drawable on a 1080
		// px screen gives 540.
		return (int) (height / (float) width * dm.widthPixels);
	}

	private int getScreenWidth(Drawable drawable) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();  
		return dm.widthPixels;
	}

	// 根据标签获取ImageSpan的信息
	public SpanInfo getSpanInfo(String tags) {
		if (spanInfoMap != null) {
			return spanInfoMap.get(tags);
		}

		return null;
	}

	// 设置包含[img]标签的文本，用正则匹配文本中的标签并替换为图片，同时记录标签的SpanInfo
	public void setText(String text) {
		// Empty input returns early and leaves the current text in place.
		if (text.equals("")) {
			return;
		}

		super.setText(text);

		// The greedy .* turns two tags on one line into a single match from the first [img] to the
		// last [/img]. Because . skips line breaks, tags on separate lines match separately.
		String tagsMatchRegex = "\\[img\\](.*)\\[/img\\]";
		Pattern pattern = Pattern.compile(tagsMatchRegex);
		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			SpanInfo spanInfo = new SpanInfo();
			spanInfo.start = matcher.start(0);
			spanInfo.end = matcher.end(0);
			spanInfo.text = text.substring(spanInfo.start, spanInfo.end);
			Drawable drawable = context.getResources().getDrawable(R.drawable.bg_ask_for_details_user);
			// The replacement text equals the matched text, so the length is unchanged and later
			// match offsets taken from the original string stay valid.
			replaceWithDrawable(drawable, spanInfo.start, spanInfo.end, drawable.getIntrinsicWidth(), 
					drawable.getIntrinsicHeight(), spanInfo.text);
			spanInfoMap.put(spanInfo.text, spanInfo);
		}
	}

	public void setOnFinishComposingListener(OnFinishComposingListener listener) {
		finishComposingListener = listener;
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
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
			// The listener runs after the base call, and that call's result is returned unchanged.
			boolean result = super.finishComposingText();
			if (finishComposingListener != null) {
				finishComposingListener.onFinishComposing();
			}
			return result;
		}
	}

	public class SpanInfo{
		/**
		 * Offsets are in the string passed to setText; end is exclusive, as returned by
		 * Matcher.end.
		 */
		public int start;
		public int end;
		public String text;
	}
}
