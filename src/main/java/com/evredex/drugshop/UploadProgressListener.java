/*
 * Copies upload progress into the owner's progress bar. It skips values of zero or below, and does
 * nothing while the bar is still null.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.net.UploadTask.ProgressListener;

class UploadProgressListener implements ProgressListener
{

    UploadProgressListener( HPDSAccountInformationActivity owner )
    {
        super();
        this.owner = owner;
    }

    final HPDSAccountInformationActivity owner;

    public void onProgress( int progress )
    {
        if ( progress > 0 )
            if ( owner.uploadProgress != null )
                owner.uploadProgress.setProgress( progress );
    }

}
