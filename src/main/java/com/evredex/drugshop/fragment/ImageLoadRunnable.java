/*
 * Works through ImageStore.paths starting at loadedCount. For each path it decodes the picture,
 * appends it to ImageStore.bitmaps and saves a copy through PictureSaver. It posts message 1 to
 * the adapter's handler after every picture and once more at the end.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Message;

import com.evredex.drugshop.choosepicture.ImageStore;
import com.evredex.drugshop.choosepicture.PictureSaver;

import java.io.IOException;

class ImageLoadRunnable implements Runnable {
	final OnlineConsultFragment.PhotoGridAdapter adapter;



	ImageLoadRunnable(final OnlineConsultFragment.PhotoGridAdapter adapter) {

		this.adapter = adapter;

	}



	@Override
	public void run() {

		// Stops when every path has a bitmap; if no path is pending, the loop is skipped and only
		// the final message is sent.
		while (ImageStore.loadedCount != ImageStore.paths.size()) {
			try {
				String path = ImageStore.paths.get(ImageStore.loadedCount);
				System.out.println(path);
				Bitmap cameraBitmap = ImageStore.loadBitmap(path);

				ImageStore.bitmaps.add(cameraBitmap);
				// The name is the text between the last slash and the last dot, so
				// "/sdcard/DCIM/a1.jpg" gives "a1".
				String imageName = "" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				PictureSaver.saveBitmap(cameraBitmap, imageName);
				ImageStore.loadedCount++;
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				// The unreadable path is dropped, so paths and bitmaps keep sharing their index.
				ImageStore.paths.remove(ImageStore.loadedCount);
			}
		}
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
