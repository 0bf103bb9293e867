/*
 * Handles the buttons of the avatar source dialog: take a photo, pick one from the gallery, or
 * cancel. Both sources are started for a result on the owner, the camera with request code 2 and
 * the gallery with 1. The camera is told to write into the file stored in the owner's cameraFile
 * field, so the owner's result handling can read the photo from there. Every button closes the
 * dialog when it exists.
 */
package com.evredex.drugshop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class AvatarPickClickListener implements View.OnClickListener
{

    AvatarPickClickListener( HPDSAccountInformationActivity owner )
    {
        super();
        this.owner = owner;
    }

    final HPDSAccountInformationActivity owner;

    Intent intent = null;

    @Override
    public void onClick( View v )
    {
        
        switch ( v.getId() )
        {
          case R.id.btn_open_camera:
              try
              {
                  // Launch camera to take a photo
                  final SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
                  // The stamp has 14 digits, from year down to the second, so two shots taken in
                  // the same second get the same file name.
                  final String timestamp = sdf.format( new Date() ).toString();
                  final String name = timestamp + ".jpg";// 照片命名
                  final Intent cameraIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                  owner.cameraFile = new File( AppUtils.getUploadTempPath() + File.separator + name );
                  final Uri capturedImageUri = Uri.fromFile( owner.cameraFile );// 指定存储路径，这样就可以保存原图了
                  cameraIntent.putExtra( "orientation", 0 ); // 相机旋转方向
                  cameraIntent.putExtra( MediaStore.EXTRA_OUTPUT, capturedImageUri );
                  owner.startActivityForResult( cameraIntent, 2 );
              }
              catch ( final ActivityNotFoundException e )
              {
              }
              if ( owner.cameraDialog != null )
                  owner.cameraDialog.dismiss();
              break;
          case R.id.btn_choose_img:
              intent = new Intent();
              /* 开启Pictures画面Type设定为image */
              intent.setAction( Intent.ACTION_PICK );
              intent.setType( "image/*" );
              owner.startActivityForResult( intent, 1 );
              /* 取得相片后返回本画面 */
              if ( owner.cameraDialog != null )
                  owner.cameraDialog.dismiss();
              break;
          case R.id.btn_cancel:
              if ( owner.cameraDialog != null )
                  owner.cameraDialog.dismiss();
              break;
          default:
              break;
        }
    }

}
