/*
 * Posts the helper's pending bitmap to the helper's handler, then waits on a one-count latch until
 * that runnable has counted down. Only after that does it run the crop task, on this same thread.
 */
package com.evredex.drugshop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapPostRunnable implements Runnable
{

    BitmapPostRunnable( CropImageHelper owner )
    {
        super();
        this.owner = owner;
    }

    final CropImageHelper owner;

    public void run()
    {
        CountDownLatch countDown = new CountDownLatch( 1 );
        final Bitmap bitmap = owner.pendingBitmap;
        owner.handler.post( new BitmapUpdateRunnable( this, bitmap, countDown ) );
        try
        {
            countDown.await();
        }
        catch ( InterruptedException e )
        {
            // Interruption during the wait is rethrown unchecked, so the crop task is skipped.
            throw new RuntimeException( e );
        }
        owner.cropTask.run();
    }

}
