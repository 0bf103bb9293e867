/*
 * Routes taps on the account information screen to the owning activity. Back closes it, and the
 * avatar and unbind rows open the owner's dialogs. Three rows start other screens. The delivery
 * address screen is started for a result with request code 100 and a "type" extra of "2", so the
 * owner's result handling must use that same code.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class AccountInfoClickListener implements View.OnClickListener
{

    AccountInfoClickListener( HPDSAccountInformationActivity owner )
    {
        super();
        this.owner = owner;
    }

    final HPDSAccountInformationActivity owner;
    
    /**
     * Shared by the navigation cases, each of which builds a fresh Intent before use, so no extras
     * carry over from one tap to the next.
     */
    Intent intent = null;
    
    @Override
    public void onClick( View v )
    {
        
        switch ( v.getId() )
        {
        case R.id.rel_back:
            owner.finish();
            break;
        case R.id.img_user:
            owner.showCameraDialog();
            break;
        case R.id.rel_change_password:
            intent = new Intent();
            intent.setClass( owner.getApplicationContext(), HPDSUserChangePasswordActivity.class );
            owner.startActivity( intent );
            break;
        case R.id.rel_email:
            intent = new Intent();
            intent.setClass( owner.context, HPDSBindingMailboxActivity.class );
            owner.startActivity( intent );
            break;
        case R.id.rel_edit_the_delivery_address:
            intent = new Intent();
            intent.setClass( owner.getApplicationContext(), HPDSTheDeliveryAddressActivity.class );
            intent.putExtra( "type", "2" );
            owner.startActivityForResult( intent, 100 );
            break;
        case R.id.btn_remove:
            owner.showUnbindDialog();
            break;
        default:
            break;
        }
    }

}
