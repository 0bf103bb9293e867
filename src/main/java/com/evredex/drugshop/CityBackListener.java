/*
 * Finishes the activity it was given on any click, whatever view sent it, acting as a back button.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.view.View;

class CityBackListener implements View.OnClickListener
{

    CityBackListener( Activity owner )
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
