/*
 * Receives callbacks through interface c. Event 0 passes the owner activity and the message to
 * b.a, and all other events are ignored.
 */
package com.evredex.drugshop;

import com.umeng.b.b;
import com.umeng.b.c;
import com.umeng.b.d;

class UmengResultListener implements c
{

    final MainFragmentActivity owner;
    
    UmengResultListener( MainFragmentActivity owner )
    {
        super();
        this.owner = owner;
    }

    public void a( int event, d msg )
    {
        switch ( event )
        {
          case 0:
              b.a( owner, msg );
              break;
        }
    }

}
