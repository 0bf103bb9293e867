/*
 * Footer row for the pull-up list. setState switches between a hint text and a spinning progress
 * image. The bottom margin of the inner content view is what the list stretches while the user
 * pulls up. hideContent and showContent collapse the content to zero height or restore
 * wrap-content.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

/**
 * listview尾部提示信息view
 * 
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	
	private RotateAnimation rotateAnimation;
	
	private ImageView progressImage;

	private Context context;

	private View contentView;
	private View progressView;
	private TextView hintView;
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Both views are hidden first, then one is shown: READY shows the ready hint, LOADING the
	 * spinner, and any other value the normal hint. Hidden views stay INVISIBLE, keeping their
	 * space.
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			rotateAnimation.cancel();
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressView.setVisibility(View.VISIBLE);
			// start() runs the rotation attached to the progress image in initView; the other
			// branches cancel it.
			rotateAnimation.start();
		} else {
			rotateAnimation.cancel();
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public void setBottomMargin(int height) {
        // Negative heights are ignored, leaving the previous margin, which keeps the margin from
        // going below 0.
        if (height < 0) return ;

        // These casts require contentView's parent in the footer layout to be a LinearLayout.
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }
	
    
    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }
    
	/**
	 * normal status
	 */
	public void showNormal() {
	    // Unlike setState, this and showProgress use GONE, so the hidden view gives up its space.
	    hintView.setVisibility(View.VISIBLE);
	    progressView.setVisibility(View.GONE);
	}
	
	/**
	 * loading status 
	 */
	public void showProgress() {
	    hintView.setVisibility(View.GONE);
	    progressView.setVisibility(View.VISIBLE);
	}
	
	public void hideContent() {
	    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
	    // Only the height is zeroed; the bottom margin set by pulling is left as it is.
	    lp.height = 0;
	    contentView.setLayoutParams(lp);
	}

	public void showContent() {
	    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
	}
	
	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.layout_xlistview_footer, null);
		addView(moreView);
		// FILL_PARENT is the older name for MATCH_PARENT; the params are set after addView because
		// the layout was inflated without a parent.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		progressImage = (ImageView) progressView.findViewById(R.id.xlistview_footer_loading);
		
        // Pivot type 1 is relative to the image; 0 to 359 degrees every 700 ms, repeating without
        // end.
        rotateAnimation = new RotateAnimation(0.0F, 359F, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setDuration(700);
        rotateAnimation.setRepeatCount(-1);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        progressImage.setAnimation(rotateAnimation);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	public void setProgressBarDrawable(int imgId) {
        progressImage.setImageResource(imgId);
    }
}
