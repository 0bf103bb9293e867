/*
 * Gets an image from the camera or the gallery, then either sends it to CropImageActivity or
 * scales it down and saves it as a JPEG, and reports the final path to the host through
 * ImageCallback. CameraClickListener starts the camera with request code 2 or the gallery with
 * code 1, and the crop screen returns with code 3. The camera's output file lives in cameraFile
 * and is carried across recreation in the saved-state bundle. The host activity must implement
 * ImageCallback, because each result ends in host.onImageSaved.
 */
package com.evredex.drugshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evredex.drugshop.CropImageActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供相机功能，可用于头像图片等上传前的获取图片的界面
 * 拍照或者从相册，可选择是否自动显示图片裁切界面。
 * 另外，对于保存的图像，默认按屏幕大小进行缩小，以节省空间
 *
 */
public final class CameraFragment extends Fragment {
    private View rootView;
    File cameraFile;

    private String imageNameFormat = "[zpimages_%d]";
    /**
     * Static, so the numbers passed to onImageSaved keep rising across all instances for the life
     * of the process, starting at 1.
     */
    private static int nextRequestCode = 1;
    
    /**
     * Read back from the "cut" argument in onCreate.
     */
    private boolean cropEnabled = false;

    /**
     * Implemented by the host activity; only onImageSaved is called from this class.
     */
    public interface ImageCallback { 
        void onImageSaved(int requestCode, String path);
        void onImageBitmap(String path, Bitmap bitmap);
    }
    
    private Activity activity;
    private ImageCallback host;

    /** 
     * @param crop 是否自动裁切
     */
    public static CameraFragment newInstance(boolean crop) {
    	CameraFragment fragment = new CameraFragment();
        
        // Passing the flag as an argument lets it survive fragment recreation; onCreate reads it
        // back and needs these arguments to be present.
        Bundle bundle = new Bundle();
        bundle.putBoolean("cut", crop);
        fragment.setArguments(bundle);
        
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        cropEnabled = args.getBoolean("cut");
        // Restores the camera output path when the fragment is recreated while the camera app is
        // open.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }
    
    private View.OnClickListener clickListener = new CameraClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_camera_control, container, false);

        // 事件注册
        rootView.findViewById(R.id.btn_open_camera).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_choose_img).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // If the activity does not implement ImageCallback, the cast throws and the exception
            // is swallowed, leaving host and activity null.
            host = (ImageCallback) activity;
            this.activity = activity;
        } catch (Exception e) {
        }

        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (requestCode == 1) {
    		Activity activity = getActivity();
    		if (resultCode == activity.RESULT_OK) {
    			if (data != null) {
    				Uri uri = data.getData();
    				String path = null;
    				// A URI with an authority is a content URI, resolved to a file path through
    				// MediaStore's DATA column; a URI without one is used directly as a file path.
    				if (!TextUtils.isEmpty(uri.getAuthority())) {
    					Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
    					if (null == cursor) {
    						Toast.makeText(getActivity(), "图片没找到", Toast.LENGTH_SHORT).show();
    						return;
    					}
    					cursor.moveToFirst();
    					path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    					cursor.close();
    				} else {
    					path = uri.getPath();
    				}

    		    	if (cropEnabled) {
    		            Intent cut = new Intent(getActivity(), CropImageActivity.class);
    		            cut.putExtra("path", path);
    		            startActivityForResult(cut, 3);
    		    	} else {
    		            // The target width is a third of the screen width, and the height keeps
    		            // the screen's height-to-width ratio. Example: on a 1080x1920 screen,
    		            // scale = 1920/1080 ≈ 1.78, which gives 360 by about 640.
    		            int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
    		            // 缩放的比例
    		            float scale = (float)getActivity().getResources().getDisplayMetrics().heightPixels / (float)screenWidth;
    		        	Bitmap bitmap = AppUtils.decodeFilePathScaled(path, screenWidth / 3 , (int)(screenWidth / 3 * scale));

    		        	if (bitmap != null) {
    		        		// Keeps the source file's extension, dot included.
    		        		String ext = path.substring(path.lastIndexOf("."));
    		                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").
    		                        format(new Date()).toString() + ext;
    		                
    		                final File dest = new File(AppUtils.getUploadTempPath() + File.separator + fileName);

    		        		AppUtils.saveBitmapAsJpeg(bitmap, dest);
    		                // Post-increment: the first image reports 1, the next one 2.
    		                host.onImageSaved(nextRequestCode++, dest.getAbsolutePath());
    		                
    		        	}
    		    	}
    			}
    		}
    	} else if (requestCode == 2) {
    		Activity activity = getActivity();
    		if (resultCode == activity.RESULT_OK) {
    			// The crop screen gets the camera file's path and answers with request code 3.
    			if (cropEnabled) {
    		        Intent cut = new Intent(getActivity(), CropImageActivity.class);
    		        cut.putExtra("path", cameraFile.getAbsolutePath());
    		        startActivityForResult(cut, 3);
    				
    			} else {
    	            int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
    	            // 缩放的比例
    	            float scale = (float)getActivity().getResources().getDisplayMetrics().heightPixels / (float)screenWidth;
    	        	// Same scaling as the gallery branch, applied to the photo the camera wrote.
    	        	Bitmap bitmap = AppUtils.decodeFilePathScaled(cameraFile.getAbsolutePath(), screenWidth / 3 , (int)(screenWidth / 3 * scale));

    	        	if (bitmap != null) {
	    				String ext = cameraFile.getAbsolutePath().substring(cameraFile.getAbsolutePath().lastIndexOf("."));
    	                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").
    	                        format(new Date()).toString() + ext;
    	                
    	                final File dest = new File(AppUtils.getUploadTempPath() + File.separator + fileName);
    	                AppUtils.saveBitmapAsJpeg(bitmap, dest);

    	                host.onImageSaved(nextRequestCode++, dest.getAbsolutePath());
    	        	}
    			}

    		}
    	} else if (requestCode == 3) {
    		Activity activity = getActivity();
    		if (resultCode == activity.RESULT_OK) {
    			if (data != null) {
	    			// The crop screen returns the final file path in its "path" extra, and that
	    			// path is reported without further scaling.
	    			String path = data.getStringExtra("path");
	    			host.onImageSaved(nextRequestCode++, path);
    			}
    		}
    	}

    }
}
