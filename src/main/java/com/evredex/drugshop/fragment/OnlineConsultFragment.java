/*
 * Builds the online-consultation form: description, department, optional case history, sex, age
 * and photos. onCreate starts a worker thread that loads departments and posts the result back
 * through the main-looper handler. It also starts the photo adapter's loading, and onResume
 * repeats that loading each time the fragment comes back to the foreground. The listener classes
 * in this package reach into the package-private fields here for views, dialogs and state, and
 * SubmitClickListener reads them to build the upload. Each of the three dialogs is rebuilt on
 * every show and stored in a field that its listeners dismiss.
 */
package com.evredex.drugshop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.DepartmentAdapter;
import com.evredex.drugshop.app.DatabaseManager;
import com.evredex.drugshop.choosepicture.ImageStore;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线咨询
 */
public class OnlineConsultFragment extends Fragment {
	// 请求标识
	private static final int REQUEST_PICK_IMAGE = 0;

	private View rootView; // 缓存UI控件
	private RelativeLayout departmentLayout;
	private RelativeLayout photoLayout;
	private Button submitButton;
	private GridView photoGrid;
	TextView departmentText;
	EditText descriptionEdit;
	EditText doctorEdit;
	EditText ageEdit;
	RadioButton womanRadio;
	RadioButton manRadio;
	ToggleButton caseHistoryToggle;
	PhotoGridAdapter photoAdapter;
	Handler handler;
	DepartmentAdapter departmentAdapter;
	Dialog departmentDialog = null;
	Dialog cameraDialog = null;
	Dialog uploadDialog = null;
	ProgressBar uploadProgress = null;
	private RelativeLayout closeLayout = null;
	private ListView departmentList = null;
	DatabaseManager departmentManager;
	/**
	 * Stays null until a department is picked; SubmitClickListener blocks submission while it is
	 * null or empty.
	 */
	String departmentId = null;
	String caseHistory = null;
	private String[] selectedNames;
	private File cameraFile = null;
	/**
	 * Overwritten for each photo during submit, so afterwards it holds the last file added.
	 */
	File imageFile = null;
	/**
	 * Joined into the MIME type on submit: "image/" + "jpeg" gives "image/jpeg" for every photo,
	 * whatever the file's actual format.
	 */
	String imageType = "jpeg";
	/**
	 * Written by the loader thread and read on the main thread only inside the runnable that the
	 * handler posts. It stays null until the load finishes.
	 */
	ArrayList<HashMap<String, Object>> departments = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		departmentManager = DatabaseManager.getInstance(getActivity());
		departmentAdapter = new DepartmentAdapter(getActivity());
		// Bound to the main looper so that runnables posted from the loader thread update the
		// adapter on the UI thread.
		handler = new Handler(getActivity().getMainLooper());
		// Started before onCreateView runs. The adapter is filled whenever the posted runnable
		// runs, which can be before or after the picker is first shown.
		new Thread(new LoadDepartmentsRunnable(this)).start();

		photoAdapter = new PhotoGridAdapter(getActivity());
		// Starts the first photo load. onResume calls refresh again, so the load runs twice on the
		// first start.
		photoAdapter.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_hpds_online_question,
				container, false);
		descriptionEdit = (EditText) rootView.findViewById(R.id.edt_description);
		photoGrid = (GridView) rootView.findViewById(R.id.noScrollgridview);
		// The transparent selector removes the pressed highlight from grid cells.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		departmentText = (TextView) rootView.findViewById(R.id.tv_department_name);
		doctorEdit = (EditText) rootView.findViewById(R.id.edt_if_a_doctor);
		caseHistoryToggle = (ToggleButton) rootView.findViewById(R.id.btn_toggle);
		caseHistoryToggle.setOnCheckedChangeListener(new CheckedChangeListener(this));
		departmentLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_department);
		// The department row, the photo row and the submit button share one SubmitClickListener,
		// which dispatches by view id.
		departmentLayout.setOnClickListener(clickListener);
		photoLayout = (RelativeLayout) rootView.findViewById(R.id.rel_upload_photo);
		photoLayout.setOnClickListener(clickListener);
		submitButton = (Button) rootView.findViewById(R.id.btn_subit);
		submitButton.setOnClickListener(clickListener);
		womanRadio = (RadioButton) rootView.findViewById(R.id.edit_sex_woman);
		manRadio = (RadioButton) rootView.findViewById(R.id.edit_sex_man);
		ageEdit = (EditText) rootView.findViewById(R.id.edt_age_number);
		return rootView;
	} // onCreateView结束

	/**
	 * 显示上传对话框
	 */
	final void showUploadDialog() {
		// A new dialog and progress bar are created on every call. uploadProgress then points at
		// this dialog's bar, and UploadProgressListener updates it.
		uploadDialog = new Dialog(getActivity(), R.style.my_dialog);
		LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_dialog_upload_progress, null);
		uploadProgress = (ProgressBar) root.findViewById(R.id.progressbar_upload);
		uploadDialog.setContentView(root);
		root.findViewById(R.id.btn_unbind_cancel).setOnClickListener(new DismissClickListener(this));
		Window dialogWindow = uploadDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		// Height is the screen width divided by 2.618, truncated: a screen 1080 pixels wide gives
		// a height of 412 pixels.
		lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 2.618f);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		uploadDialog.show();
	}

	/**
	 * 弹出照片添加的对话框
	 */
	public void showCameraDialog() {
		// Built fresh on each call and stored so CameraDialogCancelListener dismisses the latest
		// one.
		cameraDialog = new Dialog(getActivity(), R.style.my_dialog);
		LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_camera_control, null);
		root.findViewById(R.id.btn_open_camera).setOnClickListener(new CameraCaptureListener(this));
		root.findViewById(R.id.btn_choose_img).setOnClickListener(new PicturePickListener(this));
		root.findViewById(R.id.btn_cancel).setOnClickListener(new CameraDialogCancelListener(this));
		cameraDialog.setContentView(root);
		Window dialogWindow = cameraDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
		cameraDialog.show();
	}

	// 添加照片
	String pendingImagePath = "";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PICK_IMAGE: {
			// 返回图片,把图片设置到提问里
			if (ImageStore.paths.size() < 5 && resultCode == Activity.RESULT_OK) {
				// Appends pendingImagePath as it stands when the result arrives. This happens only
				// for RESULT_OK and only while fewer than five paths are stored; with five already
				// stored, the pick is dropped without notice.
				ImageStore.paths.add(pendingImagePath);
			}
			break;
		}
		}
	}

	// 科室选择
	public void showDepartmentDialog() {
		// The picker reuses the adapter built in onCreate, so it shows whatever departments have
		// loaded so far, which may be none.
		departmentDialog = new Dialog(getActivity(), R.style.my_dialog);
		LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_department_show, null);
		departmentList = (ListView) root.findViewById(R.id.department_listview);
		closeLayout = (RelativeLayout) root.findViewById(R.id.rel_close);
		departmentList.setDivider(null);
		departmentList.setAdapter(departmentAdapter);
		departmentList.setOnItemClickListener(new DepartmentItemClickListener(this));
		closeLayout.setOnClickListener(new DepartmentCloseListener(this));
		departmentDialog.setContentView(root);
		Window dialogWindow = departmentDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 窗口高
		lp.alpha = 9.0f; // 透明度

		dialogWindow.setAttributes(lp);
		departmentDialog.show();
	}

	/**
	 * Returns "" for null and otherwise returns the input unchanged.
	 */
	public String normalizeText(String inputText) {
		String outputText = null;

		if (null == inputText) {
			outputText = "";
		} else {
			outputText = inputText;
			for (int ii = inputText.length() - 1; ii > 0; ii--) {
				inputText.charAt(ii);
			}
		}

		return outputText;
	}

	/**
	 * Initialised during construction, before onCreateView attaches it, even though it is declared
	 * below the methods.
	 */
	public View.OnClickListener clickListener = new SubmitClickListener(this);

	// 已选图片的网格适配器
	@SuppressLint("HandlerLeak")
	public class PhotoGridAdapter extends BaseAdapter {
		/**
		 * The same object as OnlineConsultFragment.this, kept as a field so code that holds only
		 * the adapter can reach the fragment.
		 */
		final OnlineConsultFragment fragment = OnlineConsultFragment.this;
		private LayoutInflater inflater;

		public PhotoGridAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		private boolean selectMode;

		public boolean getSelectMode() {
			return selectMode;
		}

		public void setSelectMode(boolean selectMode) {
			this.selectMode = selectMode;
		}

		public void refresh() {
			loadImages();
		}

		@Override
		public int getCount() {
			// One cell per loaded bitmap plus a trailing add-photo cell. With three bitmaps the
			// count is 4, and position 3 shows the add icon.
			return ImageStore.bitmaps.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns no item and id 0. PhotoItemClickListener works from the click position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset on every bind because a recycled view may have been hidden earlier as the add
			// cell at position 5.
			holder.image.setVisibility(View.VISIBLE);
			if (position == ImageStore.bitmaps.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				// With five bitmaps the add cell sits at position 5 and is hidden, so no sixth
				// photo can be started from the grid.
				if (position == 5) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Positions below the bitmap count show the stored bitmap at that index.
				holder.image.setImageBitmap(ImageStore.bitmaps.get(position));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		Handler handler = new AdapterRefreshHandler(this);

		public void loadImages() {
			// Each call starts its own new thread; calls are never merged.
			new Thread(new ImageLoadRunnable(this)).start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 更新图片显示
		photoAdapter.refresh();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Initialised at construction with this fragment; SubmitClickListener passes it to each
	 * UploadTask it creates.
	 */
	UploadTask.ProgressListener uploadListener = new UploadProgressListener(this);

	// 提交结果监听器
	RequestTask.ResponseCallback submitListener = new SubmitResultListener(this);
} // OnlineConsultFragment类结束
