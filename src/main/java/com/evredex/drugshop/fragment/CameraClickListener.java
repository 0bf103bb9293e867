/*
 * Handles CameraFragment's three buttons: take a photo, pick an image from the gallery, or close
 * the fragment. The camera and the gallery are started from the fragment with request codes 2 and
 * 1, which CameraFragment.onActivityResult matches.
 */
package com.evredex.drugshop.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CameraClickListener implements View.OnClickListener {
    final CameraFragment owner;
    /**
     * Used only for the gallery pick; the camera branch builds its own intent.
     */
    Intent intent = null;

    CameraClickListener(CameraFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_open_camera:
                try {
                    // The name is the current time to the second plus ".jpg", so two shots taken
                    // in the same second map to the same file.
                    String fileName = new SimpleDateFormat("yyyyMMddHHmmss"). 
                            format(new Date()).toString() + ".jpg";
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    
                    // Stored on the fragment so that onActivityResult can find the photo, and kept
                    // across recreation through onSaveInstanceState.
                    owner.cameraFile = new File(AppUtils.getUploadTempPath() + File.separator + fileName);
                    Uri uri = Uri.fromFile(owner.cameraFile);
                    intent2.putExtra("orientation", 0);
                    // The camera app writes the full image to this file instead of returning it in
                    // the result intent.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    owner.startActivityForResult(intent2, 2);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btn_choose_img:
                intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                owner.startActivityForResult(intent, 1);
                break;
            case R.id.btn_cancel:
            	// Removing the fragment closes the control without delivering any image.
            	FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
            	ft.remove(owner);
            	ft.commit();
                break;
        }
    }
    
}
