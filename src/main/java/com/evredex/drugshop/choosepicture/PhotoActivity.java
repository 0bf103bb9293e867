package com.evredex.drugshop.choosepicture;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evredex.drugshop.BaseActivity;
import com.evredex.drugshop.R;

/**
 * 查看大图: pages through the picked photos, starting at the int extra "ID"; delete removes the
 * photo on screen from ImageStore.
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	private PhotoPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_photo_preview);
		findViewById(R.id.photo_back).setOnClickListener(this);
		findViewById(R.id.photo_delete).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.photo_pager);
		adapter = new PhotoPagerAdapter();
		pager.setAdapter(adapter);
		// ViewPager clamps an ID outside the page range.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back:
			finish();
			break;
		case R.id.photo_delete:
			// bitmaps and the decoded part of paths share their index.
			int position = pager.getCurrentItem();
			ImageStore.bitmaps.remove(position);
			ImageStore.paths.remove(position);
			// Keeps loadedCount equal to bitmaps.size() after the removal.
			ImageStore.loadedCount--;
			// With no photo left, the screen closes instead of showing an empty pager.
			if (ImageStore.bitmaps.isEmpty()) {
				finish();
			} else {
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Only decoded photos are paged; paths not yet decoded do not appear.
			return ImageStore.bitmaps.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(PhotoActivity.this);
			imageView.setImageBitmap(ImageStore.bitmaps.get(position));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// Pages are rebuilt after a delete, since every later photo moves down one index.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
