/*
 * Edits a saved delivery address: the form is filled from a serialized map in the launching
 * intent, and province, city and district are chosen from list dialogs backed by the
 * AddressDatabase singleton. The back, delete and submit controls and the three region rows share
 * one DeliveryAddressClickListener built on this activity. onCreateDialog loads the province list,
 * the cities of provinceArg or the districts of cityArg, and onPrepareDialog drops each of these
 * dialogs so the next request rebuilds it with fresh data. showLoadingDialog and
 * dismissLoadingDialog open and close a spinning wait dialog.
 */
package com.evredex.drugshop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.app.AddressDatabase;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 编辑配送地址
 */
public class HPDSEditTheDeliveryAddressActivity extends BaseActivity {

	/** 返回 */
	private RelativeLayout backLayout;
	/** 删除地址 */
	private ImageView deleteImage;
	/** 收货人 */
	EditText consigneeEdit;
	/** 手机联系方式 */
	EditText mobileEdit;
	/** 选择的地址：省 */
	TextView provinceView;
	/** 选择的地址：市 */
	TextView cityView;
	/** 选择的地址：区/县 */
	TextView districtView;
	/** 详细地址 */
	EditText addressEdit;
	/** 邮编 */
	EditText zipcodeEdit;
	/** 是否默认地址 */
	CheckBox defaultCheck;
	/** 保存地址 */
	private Button submitButton;
	/** 区域 */
	private RelativeLayout districtLayout;
	/** 城市 */
	private RelativeLayout cityLayout;
	/** 省 */
	private RelativeLayout provinceLayout;

	Context context;
	private AddressDatabase addressData;
	
	
	/**
	 * onCreateDialog calls setItems on this adapter for each picker, so it must be set before any
	 * picker dialog is shown.
	 */
	com.evredex.drugshop.adapter.CityAdapter adapter ;
	
	ArrayList<HashMap<String, Object>> provinces;
	ArrayList<HashMap<String, Object>> cities;

	/**
	 * When null, the city and district pickers fall back to the "province" and "city" entries of
	 * addressMap.
	 */
	String provinceArg;
	String cityArg;
	/**加载框*/
	private Dialog loadingDialog;
	Map<String, Object> addressMap = null;
	
	
	/**
	 * Called when the activity is first created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsedit_the_delivery_address);
		context = this;

		addressData = AddressDatabase.getInstance(this);

		// 初始化每一个控件并取其ID
		initViews();
	}

	/** 初始化控件 */
	private void initViews() {
		// 返回删除收货地址
		backLayout = (RelativeLayout) findViewById(R.id.rel_back);
		deleteImage = (ImageView) findViewById(R.id.img_delete_address);

		// clickListener is initialized at construction, so it is already set here although it is
		// declared further down.
		deleteImage.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);

		// 收货人
		consigneeEdit = (EditText) findViewById(R.id.edt_consignee);
		// 收货人联系方式
		mobileEdit = (EditText) findViewById(R.id.edt_mobile);
		// 选择的收货地址：省ID
		provinceView = (TextView) findViewById(R.id.edt_province_value);
		// 选择的收货地址：市ID
		cityView = (TextView) findViewById(R.id.edt_city_value);
		// 选择的收货地址：县/区ID
		districtView = (TextView) findViewById(R.id.edt_district_value);
		// 详细地址
		addressEdit = (EditText) findViewById(R.id.edt_address);
		// 邮编
		zipcodeEdit = (EditText) findViewById(R.id.edt_code);
		// 是否默认的地址改变
		defaultCheck = (CheckBox) findViewById(R.id.btn_toggle);
		// 保存配送地址
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(clickListener);
		// 省
		provinceLayout = (RelativeLayout) findViewById(R.id.rel_province);
		// 地区
		cityLayout = (RelativeLayout) findViewById(R.id.rel_city);
		// 县区域
		districtLayout = (RelativeLayout) findViewById(R.id.rel_district);

		// 监听省，区域，市连接
		provinceLayout.setOnClickListener(clickListener);
		cityLayout.setOnClickListener(clickListener);
		districtLayout.setOnClickListener(clickListener);
		
		// The intent must carry the address as a serializable map under "map", and that map must
		// hold "is_default", whose toString is called below; only the value "1" checks the default
		// box, and other missing keys just show as the text "null".
		addressMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
		
		consigneeEdit.setText( addressMap.get("consignee") + "");
		mobileEdit.setText( addressMap.get("mobile") + "");
		// 选择的收货地址：省ID
		provinceView.setText(addressMap.get("province_value") + "");
		// 选择的收货地址：市ID
		cityView.setText(addressMap.get("city_value") + "");
		// 选择的收货地址：县/区ID
		districtView.setText(addressMap.get("district_value") + "");
		// 详细地址
		addressEdit.setText(addressMap.get("address") + "");
		// 邮编
		zipcodeEdit.setText(addressMap.get("zipcode") + "");
		// 是否默认的地址改变
		if(addressMap.get("is_default").toString().equals("1")){
			defaultCheck.setChecked(true);
		} else {
			defaultCheck.setChecked(false);
		}
	}

	/**
	 * 点击事件状态监听
	 */
	private View.OnClickListener clickListener = new DeliveryAddressClickListener(this);

	
	String districtId;
	String provinceName;
	String cityName;
	String requestTag;
	String userId;
	String districtName;
	/**网络连接请求*/
	com.evredex.drugshop.net.RequestParams request;
	/**网络连接包*/
	com.evredex.drugshop.net.ApiRequest requestWrapper;
	/**网络请求返回*/
	ResponseHandler requestTask;
	Dialog pickerDialog;

	/**省*/
	private final  int PROVINCE_DIALOG_ID = 0x01;
	/**城市*/
	private final  int CITY_DIALOG_ID = 0x02;
	/**区域*/
	private final  int DISTRICT_DIALOG_ID = 0x03;

	/**
	 * Each known id fills the shared adapter with a list and builds an AlertDialog whose item
	 * clicks go to the matching listener; any other id yields an empty dialog with no title.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case PROVINCE_DIALOG_ID:

			// Provinces are read from the database again on every build.
			provinces = addressData.getProvinces();
			builder.setTitle("省份");
			adapter.setItems(provinces);
			builder.setAdapter(adapter, new ProvinceDialogListener(this));
			break;
		case CITY_DIALOG_ID:
			builder.setTitle("城市");

			// provinceArg is used when set; otherwise the saved address's "province" entry is
			// used, as text.
			if (provinceArg == null) {
				provinceArg = addressMap.get("province") + "";
			}
			cities = addressData.queryRegionsByCity(provinceArg);
			adapter.setItems(cities);
			builder.setAdapter(adapter, new CityDialogListener(this));
			break;
		case DISTRICT_DIALOG_ID:
			builder.setTitle("地区");
			// Same fallback for the district list, using the saved "city" entry.
			if (cityArg == null) {
				cityArg = addressMap.get("city") + "";
			}
			districts = addressData.queryRegionSummaries(cityArg);
			adapter.setItems(districts);
			builder.setAdapter(adapter, new DistrictDialogListener(this));
			break;
		default:
			break;
		}

		return builder.create();
	}

	ArrayList<HashMap<String, Object>> districts = null;

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Removing the cached dialog makes the next showDialog call go through onCreateDialog
		// again, so each list is rebuilt from the current province or city; the literals 2 and 3
		// equal CITY_DIALOG_ID and DISTRICT_DIALOG_ID.
		if (PROVINCE_DIALOG_ID == id) {
			removeDialog(id);
		}
		if (2 == id) {
			removeDialog(id);

		}
		if (3 == id) {
			removeDialog(id);

		}

		super.onPrepareDialog(id, dialog);
	}


	/**加载框*/
	public void showLoadingDialog() {
		// Each call creates a new dialog in place of the last one, sized like the health record
		// screen's wait dialog: 80% of screen width, with height equal to width divided by 2.618.
		loadingDialog = new Dialog(this,R.style.my_dialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);;
		ImageView imageView = (ImageView) layout.findViewById(R.id.progressbar_wait_server_answer);
		TextView tv = (TextView) layout.findViewById(R.id.btn_unbind_tips);
		tv.setText("正在请求数据，请稍候...");
		RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(700);
		animation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();
		animation.setInterpolator(lir);
		imageView.setAnimation(animation);
		animation.start();
		loadingDialog.setContentView(layout);
		Window window = loadingDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
		lp.height = (int) (lp.width / 2.618f);
		lp.alpha = 1f;
		window.setAttributes(lp);
		loadingDialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	final void dismissLoadingDialog() {
		// Does nothing if no dialog has been created yet; otherwise dismisses the latest one.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

	
}
