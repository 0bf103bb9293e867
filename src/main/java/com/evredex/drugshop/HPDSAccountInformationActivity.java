/*
 * Shows the signed-in user's account details read from stored user and address preferences, and
 * lets the user replace the avatar by taking a photo or picking an image, which is then shown and
 * uploaded. onCreate binds the views and fills them, and onResume fills them again each time the
 * screen returns. For a new avatar, showCameraDialog starts the camera (request 2) or an image
 * picker (request 1); onActivityResult resolves a file path, sends it to CropImageActivity
 * (request 3) while cropImage is set, and on the crop result decodes, displays and uploads the
 * image as a multipart request while the upload dialog is shown. The fields cameraFile, imageFile
 * and imageType carry state between starting an activity and handling its result.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.RoundAngleImageView;
import com.evredex.drugshop.net.MultipartUpload;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.UploadTask;
import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class HPDSAccountInformationActivity extends BaseActivity{

	private RoundAngleImageView avatarImage;
	private Button removeButton;
	Context context;
	private TextView usernameText;
	private TextView passwordText;
	private TextView emailText;
	private TextView addressText;

	private EditText phoneEdit;
	private Button submitButton;

	private RelativeLayout backLayout;
	private RelativeLayout changePasswordLayout;
	private RelativeLayout deliveryAddressLayout;
	private LinearLayout emailLayout;

	/**
	 * The file that is actually uploaded: the original for a gif, a scaled JPEG copy in the upload
	 * temp folder for other types, or the file named by the crop result.
	 */
	private File imageFile;
	/**
	 * Bound to the same view id as avatarImage, so both fields point at one view; avatarImage
	 * takes clicks and avatarView receives decoded bitmaps.
	 */
	private RoundAngleImageView avatarView;

	private Dialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed on entry even though phoneEdit can take input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView( R.layout.activity_hpdsaccount_information);
		
		context = this;
		
		// initViews must run first, since refreshUserInfo writes into the views it binds.
		initViews();
		refreshUserInfo();
	}
	
	private void initViews(){
		backLayout=(RelativeLayout)findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		changePasswordLayout=(RelativeLayout)findViewById(R.id.rel_change_password);
		changePasswordLayout.setOnClickListener(clickListener);
		deliveryAddressLayout=(RelativeLayout)findViewById(R.id.rel_edit_the_delivery_address);
		deliveryAddressLayout.setOnClickListener(clickListener);
		emailLayout=(LinearLayout)findViewById(R.id.rel_email);
		emailLayout.setOnClickListener(clickListener);
		avatarImage=(RoundAngleImageView)findViewById(R.id.img_user);
		avatarImage.setOnClickListener(clickListener);
		removeButton =(Button)findViewById(R.id.btn_remove);
		removeButton.setOnClickListener(clickListener);
		avatarView = (RoundAngleImageView)findViewById(R.id.img_user);
		usernameText=(TextView)findViewById(R.id.edt_username);
		passwordText=(TextView)findViewById(R.id.edt_paw);
		emailText=(TextView)findViewById(R.id.edt_email);
		addressText=(TextView)findViewById(R.id.tv_default_address);
		phoneEdit=(EditText)findViewById(R.id.edt_phonenumber);
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fills the fields again whenever the screen comes back to the front, such as after a
		// started activity finishes; on first launch this runs right after the same call in
		// onCreate.
		refreshUserInfo();
	}

	private void refreshUserInfo(){
		displayImage(UserPrefs.getUserValue(context, "avatar"), avatarImage);
		// Calls equals on the returned value, so getUserValue must not return null for this key.
		if(!UserPrefs.getUserValue(context, "user_name").equals("")){
			usernameText.setText(UserPrefs.getUserValue(context, "user_name"));
			// With a stored name the name field stops taking clicks; the submit button is hidden
			// and unclickable in both branches.
			submitButton.setClickable(false);
			usernameText.setClickable(false);
			submitButton.setVisibility(View.GONE);
		}else{
			submitButton.setClickable(false);
			submitButton.setVisibility(View.GONE);
		}
		
		passwordText.setText(UserPrefs.getUserValue(context, "password"));
		String email = UserPrefs.getUserValue(context, "email");
		// A null email leaves the field empty with a hint instead of text.
		if(email!=null){
			emailText.setText(email);
		}else{
			emailText.setHint("绑定邮箱提升账户安全性，并可用邮箱号登陆");
		}
		phoneEdit.setText(UserPrefs.getUserValue(context, "mobile"));
		String province = AddressPrefs.getAddressValue(context, 
				"province_value");
		String city = AddressPrefs.getAddressValue(context, 
				"city_value");
		String district =AddressPrefs.getAddressValue(context, 
				"district_value");
		String address = AddressPrefs.getAddressValue(context, 
				"address");
		// The address line is only written when province, city, district and address are all
		// non-null, joined by commas: "A", "B", "C", "D" gives "A,B,C,D". Otherwise addressText
		// keeps whatever it showed before.
		if(province!=null&&address!=null){
			if(district!=null&&province!=null&&city!=null){
				addressText.setText(new StringBuilder(province).append(","+city).append(","+district).append(","+address).toString());
			}
		}
	}

	/**
	 * Instance field initializers run before onCreate, so this listener already exists when
	 * initViews attaches it.
	 */
	private View.OnClickListener clickListener = new AccountInfoClickListener(this);
	
	/**
	 * Cancel handler for the upload dialog; it reads uploadDialog at click time, so it closes
	 * whichever dialog showUploadDialog last created, and it only dismisses the dialog.
	 */
	class PopupDismissListener implements View.OnClickListener{

		private HPDSAccountInformationActivity activity;
		
		PopupDismissListener(HPDSAccountInformationActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			this.activity.uploadDialog.dismiss();
		}
		
	}
	
	/**
	 * Each call builds a new dialog and overwrites loadingDialog, so dismissLoadingDialog only
	 * closes the most recent one.
	 */
	public void showLoadingDialog(){
		loadingDialog = new Dialog(context, R.style.my_dialog);
		LinearLayout layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
		ImageView loadingImage = (ImageView) layoutView.findViewById(R.id.progressbar_wait_server_answer);
		TextView unbindTips = (TextView) layoutView.findViewById(R.id.btn_unbind_tips);
		unbindTips.setText("正在提交，请稍候...");
		// Spins the image from 0 to 359 degrees around its own centre every 700 ms; a repeat count
		// of -1 makes it repeat without end.
		RotateAnimation anim = new RotateAnimation(0, 359 , RotateAnimation.RELATIVE_TO_SELF,
				0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(700);
		anim.setRepeatCount(-1);
		anim.setInterpolator(new LinearInterpolator());
		loadingImage.setAnimation(anim);
		anim.start();
		loadingDialog.setContentView(layoutView);
		Window dialog_window = loadingDialog.getWindow();
		dialog_window.setGravity(Gravity.CENTER);
		android.view.WindowManager.LayoutParams params =dialog_window.getAttributes();
		params.x = 0;
		params.y = 0;
		// The dialog is 80% of screen width, and its height is that width divided by 2.618: a
		// 1080-pixel screen gives 864 by 330.
		params.width = (int) (getResources().getDisplayMetrics().widthPixels*0.8f);
		params.height = (int) (params.width/2.618f);
		params.alpha = 1.0f;
		dialog_window.setAttributes(params);
		loadingDialog.show();
	}

	/**
	 * loadingDialog is null until showLoadingDialog has run once, hence the check.
	 */
	private void dismissLoadingDialog(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Bottom-anchored confirm dialog; both button listeners get the dialog so they can act on it
	 * and close it.
	 */
	final void showUnbindDialog(){
		final Dialog dialog = new Dialog(this, R.style.my_dialog);
		LinearLayout layoutView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_unbind, null);
		dialog.setContentView(layoutView);
		View btnOk = layoutView.findViewById(R.id.btn_unbind_ok);
		btnOk.setOnClickListener(new ConfirmClearListener(this,dialog));

		View btnCancel = layoutView.findViewById(R.id.btn_unbind_cancel);
		btnCancel.setOnClickListener(new DialogDismissListener(this,dialog));
		Window dialog_window= dialog.getWindow();
		dialog_window.setGravity(Gravity.BOTTOM);
		dialog_window.setWindowAnimations(R.style.dialogstyle);
		android.view.WindowManager.LayoutParams params =dialog_window.getAttributes();
		params.x = 0;
		params.y = 0;
		params.width = getResources().getDisplayMetrics().widthPixels;
		// Full screen width, with height width/2.318: 1080 pixels gives 1080 by 465.
		params.height = (int) (getResources().getDisplayMetrics().widthPixels/2.318f);
		params.alpha = 1.0f;
		dialog_window.setAttributes(params);
		dialog.show();
	}
	
	/**
	 * Kept in a field so cameraClickListener can dismiss it after a choice.
	 */
	Dialog cameraDialog = null;
	final void showCameraDialog(){
		cameraDialog = new Dialog(this, R.style.my_dialog);
		LinearLayout layoutView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_camera_control, null);
		layoutView.findViewById(R.id.btn_open_camera).setOnClickListener(cameraClickListener);
		layoutView.findViewById(R.id.btn_choose_img).setOnClickListener(cameraClickListener);
		layoutView.findViewById(R.id.btn_cancel).setOnClickListener(cameraClickListener);
		cameraDialog.setContentView(layoutView);
		Window dialog_window= cameraDialog.getWindow();
		dialog_window.setGravity(Gravity.BOTTOM);
		dialog_window.setWindowAnimations(R.style.dialogstyle);
		android.view.WindowManager.LayoutParams params =dialog_window.getAttributes();
		params.x = 0;
		// A y of -20 with bottom gravity moves the dialog 20 pixels lower than its normal bottom
		// position.
		params.y = -20;
		params.width = getResources().getDisplayMetrics().widthPixels;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.alpha = 1.0f;
		dialog_window.setAttributes(params);
		cameraDialog.show();
	}
	
	private View.OnClickListener cameraClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The request codes set here, 2 for camera and 1 for picker, are the ones
			// onActivityResult checks.
			switch (view.getId()) {
			case R.id.btn_open_camera: {
				// The folder must exist before the camera app is asked to write into it.
				File path = new File(AppUtils.getUploadTempPath());
				if(!path.exists()){
					path.mkdirs();
				}
				
				// The name is a 14-digit yyyyMMddHHmmss stamp plus the current imageType, such as
				// "<stamp>.jpeg" by default; two captures in the same second get the same name.
				String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString();
				String fileName = new StringBuilder(dateStr).append("." + imageType).toString();
				cameraFile = new File(path, fileName);

				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes the full image to cameraFile, so the request
				// 2 branch reads that field rather than the result intent.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				HPDSAccountInformationActivity.this.startActivityForResult(cameraIntent, 2);
				cameraDialog.dismiss();
				break;
			}
			case R.id.btn_choose_img: {
				// Asks for any openable image; the returned URI is resolved to a file path in the
				// request 1 branch.
				Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
				photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
				photoPickerIntent.setType("image/*");
				HPDSAccountInformationActivity.this.startActivityForResult(photoPickerIntent, 1);
				cameraDialog.dismiss();
				break;
			}
			case R.id.btn_cancel:
				cameraDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	Dialog uploadDialog = null;
	ProgressBar uploadProgress = null;
	/**
	 * Replaces uploadDialog and uploadProgress on each call; the cancel button goes to
	 * PopupDismissListener, which closes the current uploadDialog.
	 */
	private void showUploadDialog(){
		uploadDialog = new Dialog(context, R.style.my_dialog);
		LinearLayout layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_upload_progress, null);
		uploadProgress = (ProgressBar) layoutView.findViewById(R.id.progressbar_upload);
		uploadDialog.setContentView(layoutView);
		View btnCancel = layoutView.findViewById(R.id.btn_unbind_cancel);
		btnCancel.setOnClickListener(new PopupDismissListener(this));
		Window dialog_window= uploadDialog.getWindow();
		dialog_window.setGravity(Gravity.BOTTOM);
		dialog_window.setWindowAnimations(R.style.dialogstyle);
		android.view.WindowManager.LayoutParams params =dialog_window.getAttributes();
		params.x = 0;
		params.y = 0;
		params.width = getResources().getDisplayMetrics().widthPixels;
		// Full width, height width/2.618: 1080 pixels gives 1080 by 412.
		params.height = (int) (getResources().getDisplayMetrics().widthPixels/2.618f);
		params.alpha = 1.0f;
		dialog_window.setAttributes(params);
		uploadDialog.show();
	}
	
	/**
	 * Set when the camera is started and read again when its result or the crop result arrives.
	 */
	File cameraFile = null;
	/**
	 * Default type used for camera file names and the upload MIME type; the non-crop branches
	 * overwrite it from the chosen file's extension.
	 */
	private String imageType = "jpeg";
	/**
	 * Chooses whether a picked or captured image goes through CropImageActivity (request 3) or is
	 * decoded directly.
	 */
	private boolean cropImage = true;
	
	/**
	 * One progress listener instance is handed to every UploadTask this screen creates.
	 */
	private UploadTask.ProgressListener uploadCallback = new UploadProgressListener(this);

	// Fades an image in the first time its URI is displayed
	static private class AvatarDisplayListener extends SimpleImageLoadingListener{

		/**
		 * Static and synchronized, so it is shared by every listener instance and thread; entries
		 * are only added, and contains walks the list.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The 500 ms fade runs only the first time a URI finishes loading; later loads
                    // of that URI show at once.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
	}
	private ImageLoadingListener displayListener = new AvatarDisplayListener();
	private DisplayImageOptions displayOptions = null;

	/**
	 * A resource id of 0 means no placeholder; a subclass can override this to supply one.
	 */
	protected int getPlaceholderImageRes(){
		return 0;
	}

	/**
	 * Builds the options only once; later calls reuse them while the field is non-null.
	 */
	private void initDisplayOptions(){
		if(displayOptions==null){
			displayOptions = new DisplayImageOptions.Builder().showStubImage(getPlaceholderImageRes())
					.showImageForEmptyUri(getPlaceholderImageRes())
					.showImageOnFail(getPlaceholderImageRes()).cacheInMemory().cacheOnDisc()
					.displayer(new FadeInBitmapDisplayer(20))
					.build();
		}
	}

	@Override
	public void displayImage(String url, ImageView imageView){
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The null check skips display when getInstance gives no loader, leaving the view
		// unchanged.
		if(imageLoader !=null){
			imageLoader.displayImage(url,imageView,displayOptions,displayListener);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode==1 && resultCode == Activity.RESULT_OK){
			if(data!=null){
				Uri selectedImageUri = data.getData();
				String imagePath = null;
				// A URI with an authority is treated as a content URI and its file path is looked
				// up through the DATA column; a URI without one is used as a plain file path.
				if(!TextUtils.isEmpty(selectedImageUri.getAuthority())){
					Cursor cursor = getContentResolver().query(
							selectedImageUri,
							new String[] { MediaStore.Images.Media.DATA},
							null,null,null);
				if(cursor != null){
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// columnIndex is -1 when the provider has no DATA column, and moveToFirst is
					// false on an empty result; either way imagePath stays null and a toast is
					// shown.
					if(columnIndex >= 0 && cursor.moveToFirst()){
						imagePath = cursor.getString(columnIndex);
					}
					cursor.close();
				}
				if(imagePath == null){
					Toast.makeText(this.context, "图片没找到", Toast.LENGTH_SHORT).show();
					return;
				}
				}else{
					imagePath = selectedImageUri.getPath();
				}
				if(this.cropImage){
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", imagePath);
					// The crop result comes back under request 3 with the cropped file in the
					// "path" extra.
					startActivityForResult(intent, 3);
				}else{
					File file = new File(imagePath);
					String imgName = file.getName();
					// The type is the text after the last dot: "IMG_1.png" gives "png". A name
					// with no dot yields the whole name, since lastIndexOf returns -1.
					imageType = imgName.substring(imgName.lastIndexOf(".")+1, imgName.length());
					Bitmap bitmap = null;
					// A gif is uploaded as the original file and only decoded for the preview; any
					// other type is scaled and written out again.
					if(imageType.endsWith("gif")){
						imageFile = file;
						bitmap = AppUtils.decodeBitmapFile(this.imageFile);
					}else{
						if(imageType.endsWith("jpg")){
							imageType = "jpeg";
						}
						// The target width is a third of screen width, with height following the
						// screen's aspect: 1080x1920 gives ratio 1.778, so 360 by 640.
						int width = getResources().getDisplayMetrics().widthPixels;
						float ratio = getResources().getDisplayMetrics().heightPixels / (float) width;
						bitmap = AppUtils.decodeFileScaled(file, width/3, (int) (width/3 * ratio));
						if(bitmap!=null){
							String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString();
							String fileName = new StringBuilder(dateStr).append("." + imageType).toString();
							// The scaled copy goes to the upload temp folder under a timestamp
							// name with the current imageType extension.
							imageFile = new File(new StringBuilder(AppUtils.getUploadTempPath()).append(File.separator).append(fileName).toString());
							AppUtils.saveBitmapAsJpeg(bitmap, imageFile);
						}
					}
					this.avatarView.setImageBitmap(bitmap);
					String userId = UserPrefs.getUserValue(this.context, "user_id");
					MultipartUpload uploader = new MultipartUpload(this.context);
					uploader.addParam("user_id", userId);
					// The request carries the user_id parameter and the file under "data_stream[]"
					// with MIME type "image/" plus imageType.
					uploader.addFile("data_stream[]", this.imageFile.getName(), "image/"+imageType, this.imageFile);
					UploadTask uploadTask = new UploadTask(this.context, "https://api.drugshop.example/index.php?service=evredex.Member.avatar", uploader, this.uploadCallback);
					ResponseHandler rspHandler = new ResponseHandler(this.context, uploadTask, new AvatarUpdateCallback(this));
					// The upload starts before the progress dialog is shown; the response goes to
					// AvatarUpdateCallback.
					rspHandler.execute();
					showUploadDialog();
				}
			}
		}else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
			if(this.cropImage){
				Intent intent = new Intent(this, CropImageActivity.class);
				// cameraFile must still hold the file set when the camera was started for this
				// path to be valid.
				intent.putExtra("path", this.cameraFile.getAbsolutePath());
				startActivityForResult(intent, 3);
			}else{
				File file = new File(this.cameraFile.getAbsolutePath());
				String imgName = file.getName();
				imageType = imgName.substring(imgName.lastIndexOf(".")+1, imgName.length());
				Bitmap bitmap = null;
				if(imageType.endsWith("gif")){
					imageFile = file;
					bitmap = AppUtils.decodeBitmapFile(imageFile);
				}else{
					if(imageType.endsWith("jpg")){
						imageType = "jpeg";
					}
					int width = getResources().getDisplayMetrics().widthPixels;
					float ratio = getResources().getDisplayMetrics().heightPixels / (float) width;
					bitmap = AppUtils.decodeFileScaled(file, width/3, (int) (width/3 * ratio));
					if(bitmap!=null){
						String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString();
						String fileName = new StringBuilder(dateStr).append("." + imageType).toString();
						imageFile = new File(new StringBuilder(AppUtils.getUploadTempPath()).append(File.separator).append(fileName).toString());
						AppUtils.saveBitmapAsJpeg(bitmap, imageFile);
					}
				}
				this.avatarView.setImageBitmap(bitmap);

			}
		}else if(requestCode == 3 && resultCode == Activity.RESULT_OK){
			// The camera original is deleted once a crop result arrives; the image to upload is
			// read from the returned "path" extra.
			if(this.cameraFile!=null && this.cameraFile.exists()){
				this.cameraFile.delete();
			}
			if(data!=null){
				String imgPath = data.getStringExtra("path");
				imageFile = new File(imgPath);
				if(imageFile!=null && imageFile.exists()){
					// Decodes at the avatar view's measured size, so the view must already have
					// been laid out.
					Bitmap bitmap = AppUtils.decodeFileScaled(imageFile, this.avatarView.getMeasuredWidth(), this.avatarView.getMeasuredHeight());
					this.avatarView.setImageBitmap(bitmap);
					String userId = UserPrefs.getUserValue(this.context, "user_id");
					MultipartUpload uploader = new MultipartUpload(this.context);
					uploader.addParam("user_id", userId);
					// imageType here is whatever value was last set: "jpeg" unless a non-crop
					// branch changed it.
					uploader.addFile("data_stream[]", this.imageFile.getName(), "image/"+imageType, this.imageFile);
					UploadTask uploadTask = new UploadTask(this.context, "https://api.drugshop.example/index.php?service=evredex.Member.avatar", uploader, this.uploadCallback);
					// The same upload as the request 1 branch, but with AvatarUpdateCallbackAlt
					// handling the response.
					ResponseHandler rspHandler = new ResponseHandler(this.context, uploadTask, new AvatarUpdateCallbackAlt(this));
					rspHandler.execute();
					showUploadDialog();
				}
			}
		}
	}
}
