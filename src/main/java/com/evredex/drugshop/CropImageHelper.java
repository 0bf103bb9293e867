/*
 * Crops and saves photos for upload. The helper registers itself with its CropImageView, keeps one
 * pending bitmap, and runs crop or rotate work on a new thread. That thread first posts to the UI
 * handler and blocks on a latch, then runs the work and always sends message 2001. applyCrop
 * copies the view's crop box region into a new bitmap, at most once per helper. saveBitmapToFile
 * writes JPEG files into an "uploadtmp" folder under the app's cache directory.
 */
package com.evredex.drugshop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import com.evredex.drugshop.app.file.storage.StorageDirs;
import com.evredex.drugshop.component.CropBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

@SuppressLint("SimpleDateFormat")
public class CropImageHelper {

	CropImageView cropView;
	Handler handler;
	Bitmap pendingBitmap;
	public static final String uploadDirName = "uploadtmp";
	public static SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	/**
	 * Fixed when the helper is built, so unless it is reassigned, each save by the same helper
	 * writes to the same file name and replaces the last one.
	 */
	public String     		fileTimestamp = timestampFormat.format( new Date() );
	public static final File externalStorageDir = Environment.getExternalStorageDirectory();
	public File 			externalDir = new File( externalStorageDir, "" );
	public File 			uploadDir = null;

	public static int modeFlag = 1;

	/**
	 * Set by applyCrop on its first real crop; after that, later calls return their input as
	 * given.
	 */
	public boolean  	cropApplied;
	public boolean  	pendingCrop;

	/**
	 * When null, applyCrop returns the bitmap unchanged.
	 */
	public CropBox 	  cropBox;

	Runnable   	      cropTask;
	private Context context;

	/**
	 * context must be an Activity, because rotateImage and cropInBackground cast it to check
	 * isFinishing.
	 */
	public CropImageHelper(Context context, CropImageView cropView,
			Handler handler) {

		cropTask = new FaceDetectTask(
				this
				);
		this.context = context;

		this.cropView = cropView;
		this.cropView.setCropHelper(this);
		this.handler = handler;

		// mkdir below creates only the last folder level, so the parent returned by StorageDirs
		// must already exist.
		if (StorageDirs.hasExternalStorage() ) {
			uploadDir = StorageDirs.getExternalDir(uploadDirName);
		}
		else {
			uploadDir = StorageDirs.getInternalDir(uploadDirName);
		}
		if(uploadDir != null) {
			if (!uploadDir.exists()) {
				uploadDir.mkdir();
			}
		}
	}

	/**
	 * The bitmap is stored before the background job starts, so the job can read it through this
	 * helper.
	 */
	public void setPendingBitmap(Bitmap bitmap) {
		pendingBitmap = bitmap;
		cropInBackground();
	}

	public void rotateImage(final float degrees)
	{
		// Nothing is started once the activity is finishing, so no worker thread outlives the
		// screen from here.
		if (!((Activity) context).isFinishing())
		{

			Resources resources = context.getResources();

			String 	  str   = resources.getString(R.string.gl_wait);

			runWithProgress(str, new BlockingUiPostTask( this, degrees ), handler );
		}
	}

	private void cropInBackground() {

		if ( !((Activity) context).isFinishing() )
		{

			Resources resources = context.getResources();

			String 	  str   = resources.getString(R.string.gl_wait);

			runWithProgress(str, new BitmapPostRunnable( this ), handler );
		}
	}

	/**
	 * Crops the pending bitmap and then empties the view's list of crop boxes; cropBitmap does the
	 * same for a bitmap passed in.
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap result = applyCrop(pendingBitmap);
		cropView.cropBoxes.clear();
		return result;
	}

	public Bitmap cropBitmap(Bitmap b) {
		Bitmap result = applyCrop(b);
		cropView.cropBoxes.clear();
		return result;
	}

	/**
	 * invalidate makes the view redraw without the boxes just removed.
	 */
	public void resetCrop() {
		cropView.cropBoxes.clear();
		cropView.invalidate();
	}

	private Bitmap applyCrop(Bitmap b) {

		// The source rectangle comes from getCropRect, while the output size comes from cropRect,
		// so the region is scaled. For example, a 400×400 source with a 200×200 cropRect gives a
		// 200×200 result at half scale. RGB_565 keeps no alpha channel.
		if (!cropApplied && cropBox != null) {
			cropApplied = true;

			Rect r = cropBox.getCropRect();
			Rect cropRect = cropBox.cropRect;
			int  w = cropRect.width();
			int  h = cropRect.height();
			Bitmap bitmap = Bitmap.createBitmap(w, h, Config.RGB_565); 
			Canvas can = new Canvas(bitmap); 

			can.drawBitmap(b, r,new Rect(0,0,w, h),null); 
			return bitmap;
		}
		else {
			return b;
		}
	}

	public String saveBitmapToFile(Bitmap bmp){

		// 保存图片的路径
		if (isExternalStorageMounted()) {
			uploadDir = getExternalCacheFile(uploadDirName);
		} else {
			uploadDir = getCacheFile(uploadDirName);
		}
		if(uploadDir != null) {
			if (!uploadDir.exists()) {
				uploadDir.mkdir();
			}
		}
		String fileName = uploadDir + "/"
				+ fileTimestamp + ".jpg";

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			// JPEG at quality 60. The path is returned only when writing and closing succeed; any
			// IO error prints its trace and returns null.
			bmp.compress(CompressFormat.JPEG, 60, fos);
			fos.flush();
			fos.close();
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void runWithProgress(final String 	message,
			final Runnable task,
			final Handler 
			handler
	) {
		// Each call starts its own thread, so two calls close together are not ordered against
		// each other.
		new Thread( new LatchedRunnable( message, task, handler ) ).start();
	}


	class LatchedRunnable implements Runnable {

		private  String 	message;
		private  Runnable 	task;
		Handler 			handler;

		public LatchedRunnable(String message, Runnable task, Handler handler) {
			this.message = message;
			this.task    = task;
			this.handler = handler;
		}


		@Override
		public void run() {

			// The latch is local and handed only to the posted runnable, so this worker waits
			// until that runnable, run on the handler's thread, releases it.
			final CountDownLatch latch = new CountDownLatch( 1 );
			handler.post( new MessageSendRunnable( this, latch ));

			try {
				latch.await();
			} catch( InterruptedException e ) {
				// If interrupted while waiting, the task never runs and message 2001 is not sent.
				throw new RuntimeException( e );
			}

			try {
				task.run();
			} finally {
				// Sent from finally, so the handler hears of completion even when the task throws.
				handler.sendMessage( handler.obtainMessage( 2001 ));
			}
		}
	}

	private File getExternalCacheFile(final String name) {
		// Returns null when there is no external cache folder; the returned folder is not created
		// here.
		File folder = context.getExternalCacheDir();

		if (folder == null || !folder.isDirectory()) {
			return null;
		}
		return new File( folder.getPath() + File.separator + name);
	}

	/*
	  * 
	  * check external storage state and return true if storage mounted
	  * */
	private boolean isExternalStorageMounted() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * Same as getExternalCacheFile, but for the internal cache folder.
	 */
	private File getCacheFile(final String name) {
		File folder = context.getCacheDir();

		if (folder == null || !folder.isDirectory()) {
			return null;
		}
		return new File( folder.getPath() + File.separator + name);
	}

}
