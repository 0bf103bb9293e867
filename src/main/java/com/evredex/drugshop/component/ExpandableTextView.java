/*
 * Stacks a text view above a toggle. After setText, the next measure lays out the full text; only
 * text longer than three lines saves that full height, shows the toggle and, while collapsed, is
 * clamped to three lines and saves the collapsed height. A click flips the state and animates this
 * view's height between the two, limiting the text's max height and fading it toward full alpha,
 * while touches are intercepted as long as the animating flag holds.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "Read more" text: collapsed to a few lines, a tap on the toggle below animates the height to the
 * full text and back.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;
    private static final int ANIMATION_DURATION = 300;

    TextView textView;
    private TextView toggleView;

    boolean animating;
    /** alpha of the text when the animation starts; it fades to 1 */
    float startAlpha = 0.7f;
    /** height of this view not taken by the text (the toggle and paddings) */
    int extraHeight;

    private boolean relayout;
    private boolean collapsed = true;
    private int collapsedHeight;
    private int textHeight;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setText("展开");
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    static void applyAlpha(TextView view, float alpha) {
        view.setAlpha(alpha);
    }

    public void setText(CharSequence text) {
        // relayout makes the next measure redo the line count, and the height goes back to wrap
        // content so a height left by an earlier animation can't clip the new text.
        relayout = true;
        textView.setText(text);
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // touches wait while the height animates
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // measure the full text first; a short text needs no toggle
        toggleView.setVisibility(View.GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With three lines or fewer, the toggle stays gone and the full-text measure stands.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        // Taken before clamping, so it is the full text's height, which onClick uses as the
        // expanded target.
        textHeight = textView.getMeasuredHeight();
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            // Posting defers the work to the text view's queue, after this measure pass.
            textView.post(new ExpandHeightRunnable(this));
            collapsedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        toggleView.setText(collapsed ? "展开" : "收起");
        animating = true;
        final int startHeight = getHeight();
        // Expanding adds the hidden part of the text to the current height: a 200 px view whose
        // text shows 120 of its 300 px grows to 380.
        final int endHeight = collapsed ? collapsedHeight
                : getHeight() + textHeight - textView.getHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation trans) {
                int height = (int) (startHeight + (endHeight - startHeight) * t);
                // Subtracting extraHeight keeps the text inside the frame above the toggle as the
                // frame grows or shrinks.
                textView.setMaxHeight(height - extraHeight);
                // With startAlpha 0.7, the text is at 0.85 halfway through.
                applyAlpha(textView, startAlpha + t * (1.0f - startAlpha));
                getLayoutParams().height = height;
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }
}
