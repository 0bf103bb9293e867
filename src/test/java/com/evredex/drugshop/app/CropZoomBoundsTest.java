package com.evredex.drugshop.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evredex.drugshop.CropImageView;
import com.evredex.drugshop.component.CropBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The avatar crop: zoom stops at the largest zoom, a pan never leaves a gap beside an image larger
 * than the view, and the crop box follows the image through both.
 */
@RunWith(RobolectricTestRunner.class)
public class CropZoomBoundsTest {

    @Test
    public void zoomAndPanStayInBoundsAndTheBoxFollows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        CropImageView view = new CropImageView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // 200x100 fits the 400x400 view at 2x: (0,100)-(400,300)
        view.setImageBitmapReset(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), true);
        CropBox box = new CropBox(view);
        box.setup(view.getImageViewMatrix(), new Rect(0, 0, 200, 100), new RectF(50, 25, 150, 75), false, true);
        view.setCropBox(box);
        assertEquals(new Rect(100, 150, 300, 250), box.cropRect);

        // the largest zoom is 4x the view over the image's longer side: 200/400*4 = 2
        view.zoomTo(10f, 200, 200);
        assertEquals(2f, view.getScale(), 0.001f);
        assertEquals(new Rect(0, 100, 400, 300), box.cropRect);

        // the image is now 800 wide; a pan of 500 to the right is pulled back to its left edge
        view.panBy(500, 0);
        view.center(true, true);
        float[] origin = {0, 0};
        view.getImageViewMatrix().mapPoints(origin);
        assertEquals(0f, origin[0], 0.001f);
        assertEquals(200, box.cropRect.left);
    }
}
