/*
 * Looks for faces in a shrunken copy of the pending bitmap and keeps the results on this task. run
 * captures the crop view's image matrix, shrinks the bitmap, detects faces, then inverts scale so
 * it maps detection coordinates back up to the full bitmap. cropToFace relies on that inverted
 * scale, and both crop methods rely on the captured matrix, so they give full-size boxes only
 * after run has finished.
 */
package com.evredex.drugshop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.evredex.drugshop.component.CropBox;

/**
 * Runs face detection on a downscaled copy of the pending bitmap, then posts a ListRefreshTask to
 * the cropHelper's handler.
 */
class FaceDetectTask implements Runnable {

	final CropImageHelper cropHelper;
	/**
	 * Capacity three, so at most three faces are reported; faceCount tells how many slots
	 * findFaces filled.
	 */
	FaceDetector.Face[] faces;
	Matrix imageMatrix;
	float scale;
	float baseScale;
	int faceCount;

	FaceDetectTask(CropImageHelper cropHelper) {
		this.scale = 1;
		this.baseScale = 1;
		this.faces = new FaceDetector.Face[3];
		this.cropHelper = cropHelper;
	}

	private void cropToFace(FaceDetector.Face face) {
		final PointF eyeMidPoint = new PointF();
		// Eye distance and midpoint are scaled up from detection size; e.g. eye distance 20 at
		// scale 4 gives faceWidth 80 and margin 160, so the box starts as a 320-pixel square
		// centred between the eyes.
		final int faceWidth = (int) (face.eyesDistance() * this.scale);
		final int faceMargin = faceWidth * 2;

		face.getMidPoint(eyeMidPoint);
		eyeMidPoint.x *= this.scale;
		eyeMidPoint.y *= this.scale;

		final int midx = (int) eyeMidPoint.x;
		final int midy = (int) eyeMidPoint.y;

		final CropBox cropBox = new CropBox(cropHelper.cropView);
		final int width = cropHelper.pendingBitmap.getWidth();
		final int height = cropHelper.pendingBitmap.getHeight();
		final Rect imageRect = new Rect(0, 0, width, height);

		final RectF faceRect = new RectF(midx, midy, midx, midy);
		faceRect.inset(-faceMargin, -faceMargin);
		// Each overflow shrinks all four sides by the overshoot, keeping the box square and
		// centred; e.g. midx 100 with margin 160 gives left -60, so it shrinks by 60 to a
		// 200-pixel square.
		if (faceRect.left < 0) {
			faceRect.inset(-faceRect.left, -faceRect.left);
		}

		if (faceRect.top < 0) {
			faceRect.inset(-faceRect.top, -faceRect.top);
		}

		if (faceRect.right > imageRect.right) {
			faceRect.inset(faceRect.right - imageRect.right, faceRect.right
					- imageRect.right);
		}

		if (faceRect.bottom > imageRect.bottom) {
			faceRect.inset(faceRect.bottom - imageRect.bottom,
					faceRect.bottom - imageRect.bottom);
		}

		cropBox.setup(imageMatrix, imageRect, faceRect, false, true);
		cropHelper.cropView.setCropBox(cropBox);
	}

	final void cropCenterSquare() {
		CropBox cropBox = new CropBox(cropHelper.cropView);
		final int width = cropHelper.pendingBitmap.getWidth();
		final int height = cropHelper.pendingBitmap.getHeight();
		final Rect imageRect = new Rect(0, 0, width, height);

		// A square of four fifths of the shorter side, centred; e.g. 1000x600 gives size 480,
		// offsets 260 and 60, box (260, 60, 740, 540).
		int size = Math.min(width, height);
		size = size * 4 / 5;

		final int dh = (width - size) / 2;
		final int dv = (height - size) / 2;
		final RectF area = new RectF(dh, dv, dh + size, dv + size);
		cropBox.setup(imageMatrix, imageRect, area, false, true);
		cropHelper.cropView.setCropBox(cropBox);
	}

	private Bitmap scaleBitmap() {
		if (cropHelper.pendingBitmap == null) {
			return null;
		} else {

			// The height check runs second, so its value is kept when both limits are exceeded; a
			// bitmap within both limits keeps scale at 1.
			if (cropHelper.pendingBitmap.getWidth() > 256) {
				scale = 256.0F / cropHelper.pendingBitmap.getWidth();
			}
			if (cropHelper.pendingBitmap.getHeight() > 300) {
				scale = 300.0F / cropHelper.pendingBitmap.getHeight();
			}
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			Bitmap scaledBitmap = Bitmap.createBitmap(cropHelper.pendingBitmap, 0, 0,
					cropHelper.pendingBitmap.getWidth(),
					cropHelper.pendingBitmap.getHeight(), matrix, true);
			return scaledBitmap;
		}

	}

	@Override
	public void run() {
		this.imageMatrix = this.cropHelper.cropView.getImageMatrix();

		Bitmap faceBitmap = scaleBitmap();
		this.scale = 1.0F / this.scale;
		if (faceBitmap != null) {
			FaceDetector detector = new FaceDetector(faceBitmap.getWidth(),
					faceBitmap.getHeight(), this.faces.length);
			this.faceCount = detector.findFaces(faceBitmap, this.faces);
		}

		// Bitmap.createBitmap can return the source itself when nothing changes, so the identity
		// check keeps the pending bitmap from being recycled.
		if (faceBitmap != null && faceBitmap != cropHelper.pendingBitmap) {
			faceBitmap.recycle();
		}

		this.cropHelper.handler.post(new ListRefreshTask(this));
	}
}
