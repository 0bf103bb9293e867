/*
 * Applies a bitmap to the crop view on the handler's thread, then releases the latch that
 * BitmapPostRunnable is waiting on.
 */
package com.evredex.drugshop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapUpdateRunnable implements Runnable
{

    private final Bitmap bitmap;
    private final CountDownLatch latch;

    BitmapUpdateRunnable( BitmapPostRunnable owner, Bitmap bitmap, CountDownLatch latch )
    {
        super();
        this.owner = owner;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    final BitmapPostRunnable owner;

    public void run()
    {
        // Swaps only for a non-null bitmap that differs from the current one. The view gets the
        // new bitmap first; then the old one is recycled and the field is replaced.
        if ( bitmap != owner.owner.pendingBitmap && bitmap != null )
        {
            owner.owner.cropView.setImageBitmapReset( bitmap, true );
            owner.owner.pendingBitmap.recycle();
            owner.owner.pendingBitmap = bitmap;
        }
        // A view still at scale 1 is re-centered on both axes.
        if ( owner.owner.cropView.getScale() == 1f )
        {
            owner.owner.cropView.center( true, true );
        }
        // Counted down on every path, so the waiting thread always resumes once this has run.
        latch.countDown();
    }

}
