/*
 * Body of the thread started by startUpload: gets the multipart body, uploads its file with
 * 30-second read and connect timeouts, and passes the parsed result code and text to onResult.
 */
package com.evredex.drugshop.net;

import java.io.File;
import java.util.HashMap;

class UploadRunnable implements Runnable {

    final FileUploadTask owner;

    UploadRunnable(FileUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {

            MultipartBody body = owner.getMultipart();

            File file = body.getFile();

            // A missing file ends the run without an onResult call; only the uploading flag is
            // cleared.
            if(file.exists())
            {
                HashMap<String, String> result = owner.uploader.upload(owner.url, file,
                        body.getBoundary(),
                        owner.handler,
                        30 * 1000, 30 * 1000);

                int resultCode = Integer.valueOf(result.get("resultCode"));

                owner.onResult(resultCode, result.get("resultStr"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared here so an exception above cannot leave uploading true and block every
            // later startUpload.
            owner.uploading = false;
        }
    }
}
