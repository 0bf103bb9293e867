package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the city detail screen on any click, whichever view it is attached to.
 */
class CityBackListener implements View.OnClickListener
{

    CityBackListener( Detail_CityActivity owner )
    {
        super();
        this.owner = owner;
    }

    final Detail_CityActivity owner;
    
	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}

}
