/*
 * Receives the server reply to an avatar upload. On an OK result, status "1" shows a success
 * toast, stores the returned avatar under the user preference key "avatar" and finishes the
 * activity. Status "0" shows a failure toast. Any other status, or a result that is not OK, shows
 * nothing.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * Handles the avatar upload reply; the upload dialog closes whatever the result.
 */
class AvatarUpdateCallback implements ResponseCallback
{
    AvatarUpdateCallback( HPDSAccountInformationActivity owner )
    {
        super();
        this.owner = owner;
    }

    final HPDSAccountInformationActivity owner;

    @SuppressWarnings( "unchecked" )
    @Override
    public void onResponse( ResultCode resultCode, ResponseTask resp )
    {
        Map<String, Object> map = resp.getResult();
        owner.uploadDialog.dismiss();
        if ( resultCode == ResultCode.RESP_RESULT_OK )
        {
            // An OK reply must carry a "status" entry, since toString is called on it directly.
            if ( map.get( "status" ).toString().equals( "1" ) )
            {
                Toast.makeText( owner.context, "修改头像成功！", Toast.LENGTH_LONG ).show();
                // Appending "" turns a missing avatar entry into the text "null" rather than a
                // null value.
                UserPrefs.putUserValue( owner.context, "avatar", map.get( "avatar" ) + "" );
                owner.finish();
            }
            else if ( map.get( "status" ).toString().equals( "0" ) )
                Toast.makeText( owner.context, "修改头像失败！", Toast.LENGTH_LONG ).show();
        }
    }
}
