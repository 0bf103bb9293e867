package com.evredex.drugshop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

/**
 * Rotates the host image and adds the rotated copy to the gallery, then releases a waiting thread.
 */
class  RotateBitmapTask  implements Runnable {
	
	final BlockingUiPostTask postTask;
	private final float angle;  
    private final CountDownLatch latch;
    
	RotateBitmapTask(BlockingUiPostTask blockinguipostparams,
			float picdegree, CountDownLatch countdownlatch){
		postTask = blockinguipostparams;
		this.angle = picdegree;
		this.latch = countdownlatch;
	}

	@Override
	public void run() {
		// Any exception is swallowed so that the latch below is always counted down.
		try {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			Bitmap bitmap = Bitmap.createBitmap(postTask.uiHost.image, 0, 0,postTask.uiHost.image.getWidth(), postTask.uiHost.image.getHeight(), matrix,false);
			postTask.uiHost.image = bitmap;
			postTask.uiHost.gallery.addItem(bitmap);
			// The first gallery item is selected, not the newly added one.
			if(postTask.uiHost.gallery.items.size() > 0) {
				postTask.uiHost.selectedItem = postTask.uiHost.gallery.items.get(0);
				postTask.uiHost.selectedItem.setSelected(true);
			}
		} catch (Exception e) {
		}
		// This must run on every path, or the thread waiting on the latch blocks forever.
		latch.countDown();
	}
	
}
