/*
 * Decodes the image named by the "path" extra, scaled to the screen size, and shows it in the crop
 * view. It also hands the image to a CropImageHelper, which handles the rotation, cropping and
 * saving that the buttons ask for. The result is set just before finish, so the caller gets either
 * a saved path or a cancel.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evredex.drugshop.util.AppUtils;

/**
 * 头像裁切: shows the image of the "path" extra with a crop box. Save returns RESULT_OK with the
 * path of the cropped JPEG in the "path" extra; cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	View progressView;
	Handler handler = new CropHandler(this);
	private CropImageHelper cropHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_crop_image);
		progressView = findViewById(R.id.crop_progress);
		findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
		findViewById(R.id.btn_rotate_left).setOnClickListener(this);
		findViewById(R.id.btn_rotate_right).setOnClickListener(this);
		findViewById(R.id.btn_crop_save).setOnClickListener(this);
		CropImageView cropView = (CropImageView) findViewById(R.id.crop_image);

		String path = getIntent().getStringExtra("path");
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		// The screen's width and height in pixels are passed as the bounds of the scaled decode.
		Bitmap bitmap = AppUtils.decodeFilePathScaled(path, width, height);

		// The same bitmap goes to the view for display and to the helper as the image it will
		// rotate and crop.
		cropHelper = new CropImageHelper(this, cropView, handler);
		cropView.setImageBitmapReset(bitmap, true);
		cropHelper.setPendingBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rotate_left:
			cropHelper.rotateImage(-90);
			break;
		case R.id.btn_rotate_right:
			cropHelper.rotateImage(90);
			break;
		case R.id.btn_crop_save:
			// A null path from the save is reported as a cancel, so the caller sees RESULT_OK only
			// together with a saved file path.
			String saved = cropHelper.saveBitmapToFile(cropHelper.getCroppedBitmap());
			if (saved != null) {
				setResult(Activity.RESULT_OK, new Intent().putExtra("path", saved));
			} else {
				setResult(Activity.RESULT_CANCELED);
			}
			finish();
			break;
		case R.id.btn_crop_cancel:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		}
	}
}
