/*
 * Sets the menu drawer's touch mode to 2 while the tab with id "tab2" is selected, and to 0 for
 * every other tab.
 */
package com.evredex.drugshop;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener
{
    TabChangeListener( MainFragmentActivity owner )
    {
        super();
        this.owner = owner;
    }

    final MainFragmentActivity owner;

    public void onTabChanged( String tabId )
    {
        // tabId must not be null, since equals is called on it.
        if ( tabId.equals( "tab2" ) )
            owner.menuDrawer.setTouchMode( 2 );
        else
            owner.menuDrawer.setTouchMode( 0 );
    }

}
