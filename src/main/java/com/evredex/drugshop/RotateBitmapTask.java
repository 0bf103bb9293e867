package com.evredex.drugshop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * Rotates the host image and loads the rotated copy into the crop view, then releases a waiting thread.
 */
class  RotateBitmapTask  implements Runnable {
	
	final BlockingUiPostTask postTask;
	private final float angle;  
    private final CountDownLatch latch;
    
	RotateBitmapTask(BlockingUiPostTask postTask,
			float angle, CountDownLatch latch){
		this.postTask = postTask;
		this.angle = angle;
		this.latch = latch;
	}

	@Override
	public void run() {
		// Any exception is logged, and the latch below is always counted down.
		try {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			Bitmap bitmap = Bitmap.createBitmap(postTask.uiHost.pendingBitmap, 0, 0,postTask.uiHost.pendingBitmap.getWidth(), postTask.uiHost.pendingBitmap.getHeight(), matrix,false);
			postTask.uiHost.pendingBitmap = bitmap;
			postTask.uiHost.cropView.loadBitmap(bitmap);
			// The first crop box becomes the crop.
			if(postTask.uiHost.cropView.cropBoxes.size() > 0) {
				postTask.uiHost.cropBox = postTask.uiHost.cropView.cropBoxes.get(0);
				postTask.uiHost.cropBox.setActive(true);
			}
		} catch (Exception e) {
			Log.e("RotateBitmapTask", "Rotating the image failed", e);
		} finally {
			// This must run on every path, or the thread waiting on the latch blocks forever.
			latch.countDown();
		}
	}
	
}
