/*
 * Closes the brand web activity when the back image is tapped. Every other view is ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class BrandWebClickListener implements View.OnClickListener
{

    BrandWebClickListener( ZMLBrandWebActivity owner )
    {
        super();
        this.owner = owner;
    }

    final ZMLBrandWebActivity owner;
    
    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
          case R.id.image_back:
              owner.finish();
              break;
          default:
              break;
        }
    }

}
