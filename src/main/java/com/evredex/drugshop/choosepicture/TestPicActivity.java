package com.evredex.drugshop.choosepicture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.evredex.drugshop.BaseActivity;

/**
 * 相册选图: lets the system picker choose one photo and adds its path to ImageStore; the online
 * question screen decodes it when it resumes.
 */
public class TestPicActivity extends BaseActivity {
	// 请求标识
	private static final int REQUEST_PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so a recreated activity does not open a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
			Uri uri = data.getData();
			String path = null;
			// A URI with an authority is resolved to a file path through the MediaStore DATA
			// column, as CameraFragment does.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (null == cursor) {
					Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				cursor.moveToFirst();
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
			} else {
				path = uri.getPath();
			}
			// A sixth pick is dropped without notice.
			if (ImageStore.paths.size() < 5) {
				ImageStore.paths.add(path);
			}
		}
		// Runs for a cancel or an empty result as well, so this screen closes after any result.
		finish();
	}
}
