/*
 * Handles the reply to a registration SMS code request. On an OK result it shows a toast, starts
 * HPDSRegisterLoginCodeActivity with the phone number and password under the extras "phoneNumber"
 * and "pwd", and finishes the current activity. On any other result only the loading dialog is
 * closed and the user stays on this screen.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SendCodeCallback2 implements ResponseCallback
{

    private final String phoneNumber;
    private final String password;
    
    SendCodeCallback2( RegisterSendCodeClickListener owner, String phoneNumber, String password )
    {
        super();
        this.owner = owner;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    final RegisterSendCodeClickListener owner;
    
    @Override
    public void onResponse( ResultCode resultCode, ResponseTask resp )
    {
        resp.getResult();
        // The loading dialog is dismissed on every result, before any finish, so it does not
        // outlive the activity.
        owner.activity.dismissLoadingDialog();
        if ( resultCode == ResultCode.RESP_RESULT_OK )
        {
            Toast.makeText( owner.activity.context, "发送短信验证码成功", Toast.LENGTH_LONG ).show();
            final Intent intent = new Intent();
            // The receiving activity must read these exact two extra keys.
            intent.putExtra( "phoneNumber", phoneNumber );
            intent.putExtra( "pwd", password );
            intent.setClass( owner.activity.context, HPDSRegisterLoginCodeActivity.class );
            owner.activity.startActivity( intent );
            owner.activity.finish();
        }
    }

}
