package com.evredex.drugshop.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evredex.drugshop.util.RotateBitmap;

/**
 * Pan/zoom image view. The base matrix fits the bitmap into the view (at most 3x), the supp matrix
 * holds the user's zoom and pan; the image matrix is base then supp. Subclasses hear of every
 * change through the on*() hooks.
 */
public class MotionController extends ImageView {

    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null);

    float maxZoom;

    Handler handler = new Handler();

    // set while the view has no size yet; run by onLayout
    private Runnable pendingUpdate;

    public MotionController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared before running, so a task that still finds no width can set a new one.
        Runnable r = pendingUpdate;
        if (r != null) {
            pendingUpdate = null;
            r.run();
        }
        // Every layout refits the base matrix to the current size; suppMatrix, the user's zoom and
        // pan, is kept.
        if (bitmapDisplayed.getBitmap() != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
            onImageFit();
        }
    }

    public Bitmap getImage() {
        return bitmapDisplayed.getBitmap();
    }

    public int getImageWidth() {
        return bitmapDisplayed.getBitmap().getWidth();
    }

    public int getImageHeight() {
        return bitmapDisplayed.getBitmap().getHeight();
    }

    public void setupBitmap(Bitmap bitmap, boolean resetSupp) {
        showBitmap(new RotateBitmap(bitmap), resetSupp);
    }

    public void setImageBitmapReset(Bitmap bitmap, boolean resetSupp) {
        setupBitmap(bitmap, resetSupp);
    }

    /**
     * Shows the bitmap fitted to the view; resetSupp drops the user's zoom and pan. Before the
     * view has a size the call waits for the first layout.
     */
    void showBitmap(RotateBitmap bitmap, boolean resetSupp) {
        // Before the first layout the width is 0 and the fit would be computed for a zero size; a
        // later call replaces any task still waiting.
        if (getWidth() <= 0) {
            pendingUpdate = new UpdateTask(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            super.setImageBitmap(bitmap.getBitmap());
        } else {
            baseMatrix.reset();
            super.setImageBitmap(null);
        }
        // The fields are set on the same RotateBitmap, so holders of bitmapDisplayed see the new
        // image.
        bitmapDisplayed.setBitmap(bitmap.getBitmap());
        bitmapDisplayed.setRotation(bitmap.getRotation());
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // Must follow the update of bitmapDisplayed, which maxZoom reads.
        maxZoom = maxZoom();
        onImageReset();
    }

    private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getDisplayWidth();
        float h = bitmap.getDisplayHeight();
        matrix.reset();
        // Fits inside the view at no more than 3x, e.g. a 540x480 image in a 1080x1920 view:
        // min(2, 3) and min(4, 3) give 2, then the image is centred at (0, 480).
        float scale = Math.min(Math.min(viewWidth / w, 3.0f), Math.min(viewHeight / h, 3.0f));
        // Rotation comes first, so w and h must be the rotated display sizes.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    // the largest zoom: the image's longer side at 4x the view
    private float maxZoom() {
        if (bitmapDisplayed.getBitmap() == null) {
            return 1F;
        }
        // e.g. a 2000x1000 display size in a 1000x1000 view: fw 2, fh 1, so maxZoom is 8.
        float fw = (float) bitmapDisplayed.getDisplayWidth() / getWidth();
        float fh = (float) bitmapDisplayed.getDisplayHeight() / getHeight();
        return Math.max(fw, fh) * 4;
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        // Only suppMatrix is read, so 1 means the fitted size, not the bitmap's pixel size.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Pans so that an image smaller than the view is centred on that axis and a larger one leaves
     * no gap at either edge.
     */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.getBitmap() == null) {
            return;
        }
        // The raw bitmap bounds go through the full matrix, rotation included, giving the
        // on-screen box.
        RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(),
                bitmapDisplayed.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                // e.g. a 400 px tall image at top 100 in a 1000 px view moves by 300 - 100 = 200.
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        onTranslateChanged(dx, dy);
    }

    public void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms about (centerX, centerY) in view coordinates, at most to maxZoom. */
    protected void zoomTo(float scale, float centerX, float centerY) {
        // Only an upper bound; zooming below the fitted size is not stopped here.
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Re-centres after the zoom, so zooming out near an edge leaves no gap.
        center(true, true);
        onScaleChanged(scale, centerX, centerY);
    }

    /** One frame of the animated zoom. */
    void applyAnimatedValue(float scale, float centerX, float centerY) {
        zoomTo(scale, centerX, centerY);
    }

    /** Animates the zoom linearly over durationMs on the handler. */
    protected void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float oldScale = getScale();
        // durationMs must be above 0; with 0 the step is infinite.
        float incrementPerMs = (scale - oldScale) / durationMs;
        handler.post(new FloatAnimator(this, durationMs, System.currentTimeMillis(), oldScale,
                incrementPerMs, centerX, centerY));
    }

    protected void onScaleChanged(float scale, float centerX, float centerY) {
    }

    protected void onTranslateChanged(float deltaX, float deltaY) {
    }

    protected void onImageReset() {
    }

    protected void onImageFit() {
    }
}
