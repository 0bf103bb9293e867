/*
 * Finishes whatever activity it was constructed with on any click, ignoring which view was tapped.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.view.View;

class LocationBackListener implements View.OnClickListener
{

    LocationBackListener( Activity owner )
    {
        super();
        this.owner = owner;
    }

    final Activity owner;
    
	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}

}
