/*
 * Shows or hides the crop activity's progress view on this handler's thread. Message 2000 shows it
 * and message 2001 hides it.
 */
package com.evredex.drugshop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CropHandler extends Handler
{
    CropHandler( CropImageActivity owner )
    {
        super();
        this.owner = owner;
    }

    final CropImageActivity owner;

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 2000:
                owner.progressView.setVisibility( View.VISIBLE );
                break;
            case 2001:
                // Pending 2000 messages are dropped first, so a show request still queued cannot
                // make the view visible again after it is hidden.
                owner.handler.removeMessages( 2000 );
                owner.progressView.setVisibility( View.INVISIBLE );
                break;
            default:
                break;
        }
    }
}
