/*
 * Form for creating or editing a delivery address, with province, city and district picked through
 * cascading list dialogs. Row and button clicks go to one NewEditAddressClickListener built in the
 * constructor. The dialogs are created by id in onCreateDialog, and each one loads its list from
 * AddressDatabase and hands the choice to a select listener that receives this activity. The city
 * list depends on provinceId and the district list on cityId, so the dialogs are meant to be shown
 * in that order.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.adapter.CityAdapter;
import com.evredex.drugshop.app.AddressDatabase;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HPDSNewEditAddressActivity extends Activity {

    private RelativeLayout          backLayout;
    private View.OnClickListener    clickListener;
    private AddressDatabase         addressDatabase;
    Context                         context;
    CityAdapter                     areaAdapter;
    /**
     * Lists behind the area dialogs; each one is replaced whenever onCreateDialog builds the
     * matching dialog.
     */
    ArrayList<HashMap<String, Object>> provinces;
    ArrayList<HashMap<String, Object>> cities;
    ArrayList<HashMap<String, Object>> districts;

    TextView provinceText;
    TextView cityText;
    TextView regionText;

    /**
     * Ids of the chosen areas: provinceId is the key for the city query and cityId is the key for
     * the district query, so each must be set before the next dialog opens.
     */
    String provinceId;
    String cityId;
    String districtId;
    String provinceName;
    String cityName;
    String districtName;
    EditText nameInput;
    EditText phoneInput;
    EditText addressInput;
    EditText codeInput;

    ApiRequest requestCaller;
    RequestParams request;

    ResponseHandler requestExecutor;

    private RelativeLayout      provinceLayout;
    private RelativeLayout      cityLayout;
    private RelativeLayout      regionLayout;

    /**
     * Dialog ids. As final fields with constant initializers they are compile-time constants, so
     * they can serve as case labels in onCreateDialog.
     */
    private final int   dialogProvince   = 1;
    private final int   dialogCity       = 2;
    private final int   dialogRegion     = 3;

    Dialog              areaDialog;
    private ProgressBar progressBar;
    private Button      submitButton;

    private Map<String, Object> addressData = null;
    private LoadingDialog loadingDialog;
    CheckBox defaultCheck;

    /**
     * The click listener is built here, before onCreate, so it already exists when bindViews
     * attaches it.
     */
    public HPDSNewEditAddressActivity() {
        clickListener = new NewEditAddressClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsnew_edit_address);
        context = this;
        addressDatabase = AddressDatabase.getInstance(this);
        bindViews();
    }

    private void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        nameInput = (EditText) findViewById(R.id.edt_user_name);
        phoneInput = (EditText) findViewById(R.id.edt_user_phone);
        addressInput = (EditText) findViewById(R.id.edt_address);
        codeInput = (EditText) findViewById(R.id.edt_code);

        provinceText = (TextView) findViewById(R.id.tv_province_name);
        cityText = (TextView) findViewById(R.id.tv_ctiy_name);
        defaultCheck = (CheckBox) findViewById(R.id.btn_toggle);
        regionText = (TextView) findViewById(R.id.tv_region_name);

        provinceLayout = (RelativeLayout) findViewById(R.id.rel_province);
        cityLayout = (RelativeLayout) findViewById(R.id.rel_ctiy);
        regionLayout = (RelativeLayout) findViewById(R.id.rel_region);

        provinceLayout.setOnClickListener(clickListener);
        cityLayout.setOnClickListener(clickListener);
        regionLayout.setOnClickListener(clickListener);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The shared areaAdapter is refilled with the new list before it is set on the builder, so
        // each dialog shows the list that was loaded last. An id other than 1, 2 or 3 yields an
        // empty, untitled dialog.
        switch (id) {
            case dialogProvince:
                provinces = addressDatabase.getProvinces();
                builder.setTitle("省份");
                areaAdapter.setItems(provinces);
                builder.setAdapter(areaAdapter, new ProvinceSelectListener(this));
                break;
            case dialogCity:
                builder.setTitle("城市");
                cities = addressDatabase.queryRegionsByCity(provinceId);
                areaAdapter.setItems(cities);
                builder.setAdapter(areaAdapter, new CitySelectListener(this));
                break;
            case dialogRegion:
                builder.setTitle("地区");
                districts = addressDatabase.queryRegionSummaries(cityId);
                areaAdapter.setItems(districts);
                builder.setAdapter(areaAdapter, new DistrictSelectListener(this));
                break;


        }

        return builder.create();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Removing each area dialog from the managed set means the next showDialog with that id
        // goes back through onCreateDialog. That call re-queries the list with the current
        // provinceId or cityId instead of reusing an older instance.
        if(dialogProvince == id){
            removeDialog(id);
        }
        if(dialogCity == id){
            removeDialog(id);
        }
        if(dialogRegion == id){
            removeDialog(id);
        }
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Each call builds a new LoadingDialog and overwrites the field, so dismissLoadingDialog
     * closes only the most recent one.
     */
    public void showLoadingDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
        loadingDialog = new LoadingDialog(this, 0, 0, view, R.style.waitdialog);
        loadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog has been shown yet.
     */
    final void dismissLoadingDialog() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

}
