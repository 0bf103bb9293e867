/*
 * Queues message 2000 on the owner's handler and then counts down the latch, so a thread waiting
 * on it can continue.
 */
package com.evredex.drugshop;

import java.util.concurrent.CountDownLatch;

class MessageSendRunnable implements Runnable
{

    private final CountDownLatch latch;

    MessageSendRunnable( CropImageHelper.LatchedRunnable owner, CountDownLatch latch )
    {
        super();
        this.owner = owner;
        this.latch = latch;
    }

    final CropImageHelper.LatchedRunnable owner;

    public void run()
    {
        try
        {
            owner.handler.sendMessage( owner.handler.obtainMessage( 2000 ) );
        }
        catch ( Exception e )
        {
        }
        latch.countDown();
    }

}
