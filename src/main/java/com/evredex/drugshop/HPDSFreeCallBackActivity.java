/*
 * Free call-back request screen: the user picks a department from a bottom dialog, enters a phone
 * number and submits. onCreate binds the views, gets the DatabaseManager instance, creates the
 * department adapter and a main-looper handler, then starts a FreeCallBackLoader thread given this
 * activity. Clicks, department picks and closing the picker each go to separate listener objects
 * that receive this activity.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.adapter.DepartmentAdapter;
import com.evredex.drugshop.app.DatabaseManager;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class HPDSFreeCallBackActivity extends BaseActivity {

	// 返回布局
	private RelativeLayout backLayout;
	// 科室选择布局
	private RelativeLayout departmentLayout;
	// 免费回拨按钮
	private Button submitButton;
	// 科室选择
	TextView departmentText;
	// 手机号对象
	EditText phoneEditText;
	// 网络请求对象
	ResponseHandler callRequest;
	// 接口请求对象
	ApiRequest callApi;
	// 进度对话框
	private Dialog loadingDialog;
	// 主线程处理器
	Handler handler;
	// 数据库对象
	DatabaseManager cacheManager;
	// 上下文对象
	Context context;
	// 科室选择适配器
	DepartmentAdapter departmentAdapter;
	private final int pageType = 1;
	// 对话框
	Dialog departmentDialog = null;
	// 关闭按钮
	private RelativeLayout closeLayout = null;
	// 列表对象
	private ListView departmentListView = null;
	// 科室信息数组
	ArrayList<HashMap<String, Object>> departmentItems = null;
	// 选择的科室（未选时为空串）
	String selectedDepartment = "";
	// 点击事件监听器
	private View.OnClickListener clickListener = new FreeCallBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsfree_call_back);
		context = this;
		// 初始化视图
		initViews();
		cacheManager = DatabaseManager.getInstance(this);
		departmentAdapter = new DepartmentAdapter(this);
		// Bound to the main looper, so runnables posted to it run on the UI thread whichever
		// thread posts them.
		handler = new Handler(getMainLooper());
		// Started last, after cacheManager, departmentAdapter and handler are assigned, so all
		// three are set when the thread begins.
		new Thread(new FreeCallBackLoader(this)).start();
	}

	// 初始化视图
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		// 科室选择
		departmentLayout = (RelativeLayout) findViewById(R.id.rel_choice_of_the_department);
		departmentLayout.setOnClickListener(clickListener);
		// 科室选择文本
		departmentText = (TextView) findViewById(R.id.tv_choice_of_the_department);
		submitButton = (Button) findViewById(R.id.btn_free_dial_back_to_submit);
		submitButton.setOnClickListener(clickListener);
		phoneEditText = (EditText) findViewById(R.id.edt_get_phonenumber);
	}

	// 初始化对话框
	public void showLoadingDialog() {

		// Each call builds a new dialog and overwrites loadingDialog, so dismissLoadingDialog
		// closes only the most recent one.
		loadingDialog = new Dialog(this, R.style.my_dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_loading_dialog, null);
		ImageView loading_view = (ImageView) layout.findViewById(R.id.progressbar_wait_server_answer);
		TextView btn_unbind_tips = (TextView) layout.findViewById(R.id.btn_unbind_tips);
		btn_unbind_tips.setText("正在发送，请稍候...");

		// Spins the icon around its centre, one 0 to 359 degree turn per 700 ms at a constant
		// rate; repeat count -1 is Animation.INFINITE.
		RotateAnimation mRotateAnimation = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		mRotateAnimation.setDuration(700L);
		mRotateAnimation.setRepeatCount(-1);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		loading_view.setAnimation(mRotateAnimation);
		mRotateAnimation.start();

		loadingDialog.setContentView(layout);
		Window window = loadingDialog.getWindow();
		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		WindowManager.LayoutParams wl = window.getAttributes();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		wl.x = 0; // 新位置X坐标
		wl.y = 0; // 新位置Y坐标
		// 80% of screen width, height width / 2.618; a 720 px wide screen gives 576 by (int)(576 /
		// 2.618) = 220 px.
		wl.width = (int) (dm.widthPixels * 0.8f); // 宽度
		wl.height = (int) (wl.width / 2.618f); // 高度
		wl.alpha = 1.0f; // 透明度
		window.setAttributes(wl);
		loadingDialog.show();
	}

	/**
	 * 关闭对话框
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	// 展示科室信息
	public void showDepartmentDialog() {
		// A fresh picker dialog is built on every call, reusing the single departmentAdapter
		// created in onCreate, so its items carry over between openings.
		departmentDialog = new Dialog(this, R.style.my_dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_department_show, null);
		departmentListView = (ListView) layout.findViewById(R.id.department_listview);
		closeLayout = (RelativeLayout) layout.findViewById(R.id.rel_close);
		departmentListView.setAdapter(departmentAdapter);
		departmentListView.setOnItemClickListener(new FreeCallBackItemClickListener(this));
		closeLayout.setOnClickListener(new FreeCallBackDismissListener(this));
		departmentDialog.setContentView(layout);
		Window window = departmentDialog.getWindow();
		// Anchored at the bottom edge with the full screen width and wrap-content height, and a y
		// offset of -20 from that edge.
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		wl.x = 0; // 新位置X坐标
		wl.y = -20; // 新位置Y坐标
		wl.width = dm.widthPixels; // 宽度
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		wl.alpha = 9.0f; // 透明度
		window.setAttributes(wl);
		departmentDialog.show();
	}
}
