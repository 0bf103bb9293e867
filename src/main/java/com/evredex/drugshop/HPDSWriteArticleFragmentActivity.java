/*
 * Lets the user write an article with a title, a body that holds inline images, and a checkbox
 * sent as the "isname" flag, then uploads it as a multipart form. Images arrive through the
 * CameraFragment callbacks. Each saved image goes into the body as an [img]path[/img] tag drawn as
 * a bitmap, and imagePathMap records which file each tag stands for. On submit, submitArticle
 * turns each tag into a numbered |imgN| placeholder, attaches the matching files, and runs an
 * UploadTask whose progress and result go to listener objects built around this activity. One
 * cached CameraFragment serves as the input panel, replaced in or removed as needed.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.MySpanEditText;
import com.evredex.drugshop.fragment.CameraFragment;
import com.evredex.drugshop.net.MultipartUpload;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.UploadTask;
import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HPDSWriteArticleFragmentActivity extends BaseActivity2
		implements CameraFragment.ImageCallback {

	private Button cameraButton;
	MySpanEditText contentEdit;
	EditText titleEdit;

	InputMethodManager inputMethodManager;
	private Fragment inputPanelFragment;
	/**
	 * Tag text put into the body for each saved image, and also its key in imagePathMap, so the
	 * same path always gives the same key.
	 */
	private final String imageTemplate = "[img]%s[/img]";
	/**
	 * Placeholder that replaces each tag in the uploaded body; the number is the tag's 1-based
	 * position, so the second tag becomes |img2|.
	 */
	private final String imageTagTemplate = "|img%d|";
	/**
	 * Filled by submitArticle; index 0 stays empty because slot numbers start at 1.
	 */
	private String[] imagePaths;
	/**
	 * Keyed by tag text, so inserting the same file twice overwrites one entry and the map holds
	 * one entry per distinct path.
	 */
	private HashMap<String, String> imagePathMap = new HashMap<String, String>();
	View inputPanel;
	Context context;

	private String presetCodeA = "2225";
	private String presetCodeB = "90";
	private String presetCodeC = "7871";
	private boolean pending = false;
	Dialog uploadDialog;
	ProgressBar progressBar;
	private CheckBox isNameCheckBox;
	String articleId=null;
	/**
	 * All four listeners are created by field initializers before onCreate, so setupViews,
	 * submitArticle and showProgressDialog can hand them out directly.
	 */
	private View.OnTouchListener touchListener = new WriteArticleTouchListener(
			HPDSWriteArticleFragmentActivity.this);
	private View.OnClickListener clickListener = new WriteArticleClickListener(
			HPDSWriteArticleFragmentActivity.this);
	private UploadTask.ProgressListener progressListener = new WriteArticleProgressListener(
			HPDSWriteArticleFragmentActivity.this);
	private RequestTask.ResponseCallback resultCallback = new WriteArticleResultListener(
			HPDSWriteArticleFragmentActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpds_edit_article);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		context = HPDSWriteArticleFragmentActivity.this;
		setupViews();
	}

	private void setupViews() {
		Intent intent=this.getIntent();
		articleId=intent.getStringExtra("id");
		
		this.findViewById(R.id.img_back).setOnClickListener(clickListener);
		this.findViewById(R.id.tv_title).setOnClickListener(clickListener);
		this.findViewById(R.id.tv_submit).setOnClickListener(clickListener);
		isNameCheckBox = (CheckBox) this.findViewById(R.id.check_box);
		cameraButton = (Button) this.findViewById(R.id.comment_checkbox_camera);
		cameraButton.setOnTouchListener(touchListener);
		inputPanel = findViewById(R.id.input_panel);
		inputPanel.setVisibility(View.GONE);
		titleEdit=(EditText)findViewById(R.id.edit_title_comment);
		titleEdit.setOnTouchListener(touchListener);
		contentEdit = (MySpanEditText) findViewById(R.id.edit_edit_add_comment);
		contentEdit.setOnTouchListener(touchListener);
		// Asks the input method to keep the soft keyboard hidden as the screen opens.
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	/**
	 * Removes the cached panel fragment if one was created, but keeps the reference, so
	 * showInputPanel later reuses the same instance.
	 */
	final void removeInputPanel() {
		FragmentManager fragmentManager = this
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (inputPanelFragment != null) {
			fragmentTransaction.remove(inputPanelFragment);
			fragmentTransaction.commit();
		}
	}

	/**
	 * Creates the camera panel once with CameraFragment.newInstance(false), reuses it afterwards,
	 * and brings it in with the dialog enter and exit animations.
	 */
	final void showInputPanel() {
		FragmentManager fragmentManager = this
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.dialog_enter,
				R.anim.dialog_exit);
		if (inputPanelFragment == null) {
			inputPanelFragment = CameraFragment.newInstance(false);
		}
		fragmentTransaction
				.replace(R.id.input_panel_content, inputPanelFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onImageSaved(int selectMode, String path) {
		Bitmap bitmap = AppUtils.decodeBitmapFile(new File(path));
		if (bitmap != null) {
			String html = String.format(imageTemplate, path);
			contentEdit.insertBitmap(html, bitmap);
			imagePathMap.put(html, path);
		}
	}

	@Override
	public void onImageBitmap(String html, Bitmap bitmap) {
		if (bitmap != null) {
			contentEdit.insertBitmapSized(html, bitmap);
		}
	}

	/**
	 * Works in three steps: count the image tags, replace each tag with a numbered placeholder
	 * while looking up its file, then build the form. For the body "Hi [img]/a.jpg[/img] and
	 * [img]/b.jpg[/img]" the result is "Hi |img1| and |img2|", with imagePaths {null, "/a.jpg",
	 * "/b.jpg"} and two file parts.
	 */
	final void submitArticle() {
		String content = contentEdit.getEditableText().toString();
		// Reluctant (.*?): each tag on a line matches on its own and gets its own placeholder.
		Pattern pattern = Pattern.compile("\\[img\\](.*?)\\[/img\\]");
		Matcher matcher = pattern.matcher(content);
		StringBuffer sb = new StringBuffer();
		
		// replace each image tag with a numbered placeholder and remember the file behind it
		int tagCount = 0;
		while (matcher.find()) {
			tagCount += 1;
		}
		// Rewinds the matcher so the second loop scans from the start again; without it, find
		// would return false at once.
		matcher.reset();
		// Sized by the tags found in the text, which may outnumber the map entries, for example
		// after pasting or inserting the same image twice.
		imagePaths = new String[tagCount + 1];
		int slot = 1;
		while (matcher.find()) {
			// The whole matched tag is the key under which onImageSaved stored the path.
			String html = content.substring(matcher.start(0), matcher.end(0));
			// Copies the text before the tag, then the placeholder, into sb; the placeholder holds
			// no $ or backslash, so it is taken literally.
			matcher.appendReplacement(sb, String.format(imageTagTemplate, slot));
			// Null when the tag was never recorded, for example one inserted through onImageBitmap
			// or typed by hand.
			imagePaths[slot] = imagePathMap.get(html);
			slot += 1;
		}
		// Adds the text after the last tag; with no tags, sb ends up as the whole body.
		matcher.appendTail(sb);

		MultipartUpload form = new MultipartUpload(this);
		form.addParam("title", titleEdit.getText()
				.toString());
		form.addParam("body", sb.toString());
		form.addParam("typeid", articleId);
		// String concatenation turns whatever getUserValue returns into text; a null would be sent
		// as "null".
		form.addParam("member_id",UserPrefs.getUserValue(this, "member_id")+""); 
		form.addParam("isname", isNameCheckBox.isChecked() ? "1" : "0");
		// Starts at 1 to match the slot numbers; all files share the field name data_stream[] and
		// are added in slot order.
		for (int i = 1; i < imagePaths.length; i++) {
			if (imagePaths[i] == null) {
				continue;
			}
			// Each file part is labeled image/jpeg and named by its full path.
			form.addFile("data_stream[]", imagePaths[i], "image/jpeg",
					new File(imagePaths[i]));
		}
		UploadTask task = new UploadTask(this,
				"http://api.drugshop.example/index.php?service=drugshop.archives.addArchives", form, progressListener);
		
		// The handler is given the task and resultCallback; the progress dialog opens right after
		// execute, while the upload is under way.
		ResponseHandler handler = new ResponseHandler(this, task,
				resultCallback);
		handler.execute();
		showProgressDialog();
	}
/**
 * Deletes each file recorded in imagePathMap that still exists; the map itself is left as it is.
 */
private void deleteTempFiles() {
	
	for (Map.Entry<String, String> entry : imagePathMap.entrySet()) {
		String imagePath= entry.getValue();
		 File file = new File(imagePath);
		    if (file != null && file.exists()){
		    	file.delete();   
		    }
	}
}

	/**
	 * Builds a bottom-anchored dialog holding the upload progress bar and a cancel view that goes
	 * to the shared click listener; progressBar sits in a package-private field reachable from
	 * other classes in this package.
	 */
	public void showProgressDialog() {
		uploadDialog = new Dialog(this, R.style.my_dialog);

		LinearLayout loadingLinearLayout = (LinearLayout) LayoutInflater.from(
				this)
				.inflate(R.layout.layout_dialog_upload_progress, null);
		progressBar = (ProgressBar) loadingLinearLayout
				.findViewById(R.id.progressbar_upload);

		uploadDialog.setContentView(loadingLinearLayout);
		View view = loadingLinearLayout.findViewById(R.id.btn_unbind_cancel);
		view.setOnClickListener(clickListener);
		Window dialogWindow = uploadDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// Full screen width, and height is that width divided by 2.618; a 1080-pixel-wide screen
		// gives 1080 by 412 pixels.
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 2.618f);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		uploadDialog.show();
	}

	final void dismissProgressDialog() {
		// Does nothing if the upload dialog was never shown.
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
