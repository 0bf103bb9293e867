package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the location detail screen on any click, whichever view it is attached to.
 */
class LocationBackListener implements View.OnClickListener
{

    LocationBackListener( Detail_LocationActivity owner )
    {
        super();
        this.owner = owner;
    }

    final Detail_LocationActivity owner;
    
	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}

}
