/*
 * Lets the user fill in or edit a health record and send it to the evredex.Member.recode API.
 * onCreate builds the blood type and health status option lists, then wires the views; when the
 * intent's type is "2", the form is prefilled from a serialized record map. The blood type,
 * condition and time rows and the save and back buttons all report to one
 * EditHealthRecordClickListener that holds this activity. submit validates the fields in order,
 * starts the request with HealthRecordSaveCallback, and opens a spinning loading dialog that
 * dismissLoadingDialog hides.
 */
package com.evredex.drugshop;

import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 编辑我的健康档案界面
 * */
public class HPDSEditMyHealthRecordActivity extends BaseActivity {
	
	private View.OnClickListener clickListener = new EditHealthRecordClickListener(this);
	/**姓名*/
	private EditText nameEdit;
	/**年龄*/
	private EditText ageEdit;
	/**身高*/
	private EditText heightEdit;
	/**体重*/
	private EditText weightEdit;
	/**病史*/
	private EditText historyEdit;
	/**手术名称*/
	private EditText surgeryNameEdit;
	/**现况描述*/
	private EditText descEdit;
	/**性别默认是1*/
	int sex = 1;
	
	/**修改的标题*/
	TextView titleView;
	/**确诊时间*/
	TextView confirmedTimeView;
	
	/**血型*/
	TextView bloodTypeView;
	/**职业*/
	private EditText professionEdit;
	/**健康状况*/
	TextView conditionView;
	/**是否手术*/
	private CheckBox operationCheck;
	/**血型下拉框选项*/
	List<Map<String,Object>> bloodTypeList;
	/**健康状况下拉框选项*/
	List<Map<String,Object>> healthStatusList;
	/**提交数据等待层*/
	private Dialog loadingDialog;
	private RelativeLayout headerLayout;
	Context context;
	com.evredex.drugshop.component.DepartmentDialog pickerDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsedit_myhealth_record);
		
		context = this;
		
		//初始化下拉框数据
		initOptionLists();
		//初始化控件
		initViews();
	}
	
	/**
	 * Each option is a map with a single "title" key holding its label; blood types are listed as
	 * A, B, O, AB and health states as healthy, sub-healthy, unhealthy.
	 */
	private void initOptionLists() {
		bloodTypeList = new ArrayList<Map<String,Object>>();
		HashMap<String,Object> a = new HashMap<String, Object>();
		a.put("title", "A型");
		bloodTypeList.add(a);
		HashMap<String,Object> b = new HashMap<String, Object>();
		b.put("title", "B型");
		bloodTypeList.add(b);
		HashMap<String,Object> o = new HashMap<String, Object>();
		o.put("title", "O型");
		bloodTypeList.add(o);
		HashMap<String,Object> ab = new HashMap<String, Object>();
		ab.put("title", "AB型");
		bloodTypeList.add(ab);
		
		healthStatusList = new ArrayList<Map<String,Object>>();
		HashMap<String,Object> healthy = new HashMap<String, Object>();
		healthy.put("title", "健康");
		healthStatusList.add(healthy );
		HashMap<String,Object> subHealthy = new HashMap<String, Object>();
		subHealthy.put("title", "亚健康");
		healthStatusList.add(subHealthy );
		HashMap<String,Object> unhealthy = new HashMap<String, Object>();
		unhealthy.put("title", "不健康");
		healthStatusList.add(unhealthy );
	}

	/**
	 * Created with the activity, so it starts at construction time in the device's default time
	 * zone.
	 */
	Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.tv_name_value);
		// Defaults the name to the stored "alias" preference; an edit intent overwrites it below.
		nameEdit.setText(UserPrefs.getUserValue(this, "alias"));
		
		//性别选择监听器
		((RadioGroup)findViewById(R.id.rbt_group)).setOnCheckedChangeListener(new GenderChangeListener(this));
		//选择按钮的监听相应，血型
		findViewById(R.id.rl_blood).setOnClickListener(clickListener);
		
		//按钮的监听相应，健康状况
		findViewById(R.id.rl_condition).setOnClickListener(clickListener);
		//按钮的监听相应，时间
		findViewById(R.id.rl_time).setOnClickListener(clickListener);
		//保存按钮的响应事件
		findViewById(R.id.tv_save).setOnClickListener(clickListener);
		//返回按钮的响应事件
		findViewById(R.id.rel_back).setOnClickListener(clickListener);
		
		confirmedTimeView = (TextView) findViewById(R.id.tv_time_value);
				
		ageEdit = (EditText) findViewById(R.id.tv_age_value);
		heightEdit = (EditText) findViewById(R.id.tv_height_value);
		weightEdit = (EditText) findViewById(R.id.tv_weight_value);
		historyEdit = (EditText) findViewById(R.id.tv_history_value);
		professionEdit = (EditText) findViewById(R.id.tv_profression_value);
		bloodTypeView = (TextView) findViewById(R.id.tv_blood_value);
		conditionView = (TextView) findViewById(R.id.tv_condition_value);
		surgeryNameEdit = (EditText) findViewById(R.id.tv_shoushu_name_value);
		descEdit = (EditText) findViewById(R.id.edit_desc_content);
		operationCheck = (CheckBox) findViewById(R.id.cb_isoperation);
		
		// The launching intent must carry a "type" extra; "2" marks an edit, and such an intent
		// must also carry the existing record as a serializable HashMap under "record".
		type = getIntent().getStringExtra("type");
		if(type.equals("2")){
			record = (HashMap<String,Object>) getIntent().getSerializableExtra("record");
			// Appending "" shows a missing key as the text "null"; only name, age, height, weight,
			// profession, blood type and description are prefilled.
			nameEdit.setText(record.get("name")+"");//姓名
			ageEdit.setText(record.get("age")+"");//年龄
			heightEdit.setText(record.get("height")+"");//身高
			weightEdit.setText(record.get("weight")+"");//体重
			professionEdit.setText(record.get("profession")+"");//职业
			bloodTypeView.setText(record.get("blood_type")+"");//血型
			descEdit.setText(record.get("desc")+"");//现况描述
		}
	}
	
	/**病历编辑标记类型*/
	private String type = null;
	/**病历信息*/
	private HashMap<String,Object> record = null;
	private String selectedValue = null;
	/**校验并提交健康档案*/
	final void submit() {
		// Checks run in a fixed order and stop at the first empty field with a short toast; for
		// example, a filled name and an empty age shows the age message and sends nothing. Blood
		// type, confirmed time and surgery name are not checked.
		if(nameEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else 
			if(ageEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "年龄不能为空", Toast.LENGTH_SHORT).show();
		}else
			if(heightEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "身高不能为空", Toast.LENGTH_SHORT).show();
		}else
			if(weightEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "体重不能为空", Toast.LENGTH_SHORT).show();
		}else
			if(professionEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "职业不能为空", Toast.LENGTH_SHORT).show();
		}else
			if(conditionView.getText().toString().isEmpty()){
			Toast.makeText(this, "健康状况还未选择", Toast.LENGTH_SHORT).show();
		}else
			if(historyEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "病史不能为空", Toast.LENGTH_SHORT).show();
		}else
			if(descEdit.getText().toString().isEmpty()){
			Toast.makeText(this, "现况描述不能为空", Toast.LENGTH_SHORT).show();
		}else
		{
			// The simple class name is used as the request reference tag.
			String reference = getClass().getSimpleName();
			// The first argument names the remote method that is called.
			RequestParams params = new RequestParams("evredex.Member.recode", reference);
			
			params.putParam("name", nameEdit.getText().toString());
			// The user id comes from the stored preferences, not from the form.
			params.putParam("user_id", UserPrefs.getUserValue(this, "user_id"));
			params.putParam("age", ageEdit.getText().toString());
			// sex starts at 1 and is sent as its decimal text, e.g. "1".
			params.putParam("sex", sex+"");
			params.putParam("height", heightEdit.getText().toString());
			params.putParam("weight", weightEdit.getText().toString());
			// Blood type and status are sent as the text their views currently show.
			params.putParam("blood_type", bloodTypeView.getText().toString());
			params.putParam("profession", professionEdit.getText().toString());
			params.putParam("medical_history", historyEdit.getText().toString());
			params.putParam("status", conditionView.getText().toString());
			// The history text is sent under both medical_history and illness.
			params.putParam("illness", historyEdit.getText().toString());
			params.putParam("confirmed_time", confirmedTimeView.getText().toString());
			// The surgery box becomes "1" when checked and "0" otherwise.
			params.putParam("is_surgery", (operationCheck.isChecked() ? 1 : 0)+"");
			params.putParam("surgery_name", surgeryNameEdit.getText().toString());
			params.putParam("desc", descEdit.getText().toString());
			
			ApiRequest request = new ApiRequest(this, params);
			// The request runs through ResponseHandler with HealthRecordSaveCallback; the loading
			// dialog opens right after the task is started.
			new ResponseHandler(this, request,new HealthRecordSaveCallback(this)) .execute();
			showLoadingDialog();
		}
	}
	
	DatePickerDialog.OnDateSetListener dateSetListener = new EditHealthRecordStartDateListener(this);
	/**时间选择器的监听器*/
	private DatePickerDialog.OnDateSetListener timeSetListener = new EditHealthRecordEndDateListener(this);
	
	
	
	/**
	 * Each call builds a new dialog and overwrites loadingDialog, so dismissLoadingDialog only
	 * reaches the latest one.
	 */
	public void showLoadingDialog() {
		loadingDialog = new Dialog(this,R.style.my_dialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);;
		ImageView imageView = (ImageView) layout.findViewById(R.id.progressbar_wait_server_answer);
		TextView tv = (TextView) layout.findViewById(R.id.btn_unbind_tips);
		tv.setText("正在提交,请稍候...");
		// A 0 to 359 degree turn about the image's centre, 700 ms per turn, repeated without end
		// at constant speed, makes the spinner.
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
		// Width is 80% of the screen and height is width divided by 2.618; a 1080 px wide screen
		// gives 864 by 330 px.
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
		lp.height = (int) (lp.width / 2.618f);
		lp.alpha = 1f;
		window.setAttributes(lp);
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		// Hides rather than dismisses; showLoadingDialog must have run first, since loadingDialog
		// starts null.
		loadingDialog.hide();
	}

}
