/*
 * Finishes the Detail_CountryActivity owner on any click, whichever view was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class CountryBackListener implements View.OnClickListener
{

    CountryBackListener( Detail_CountryActivity owner )
    {
        super();
        this.owner = owner;
    }

    final Detail_CountryActivity owner;
    
	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}

}
