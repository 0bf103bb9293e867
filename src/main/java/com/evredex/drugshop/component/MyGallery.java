package com.evredex.drugshop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Thumbnail strip. A tap on an item (not a fling) reports its position to the
 * GalleryItemClickListener.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public interface GalleryItemClickListener {
		void onItemClick(int position);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the AdapterView listener. Only the position reaches the GalleryItemClickListener;
	 * the parent, view and id are dropped.
	 */
	public void setOnItemClickListener(final GalleryItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(position);
			}
		});
	}
}
