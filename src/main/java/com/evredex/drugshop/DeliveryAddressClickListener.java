/*
 * Handles every tap on the edit-delivery-address screen: back, the three region rows that open
 * dialogs 1, 2 and 3, submit, and delete. Submit checks the fields in turn and stops at the first
 * empty or invalid one with a toast. It fills any region id the user did not pick from the address
 * being edited, then sends an update request, while delete sends only the user and address ids.
 * Both requests keep their parameters, wrapper and task on the activity and pass the reply to
 * AddressUpdateCallback or AddressDeleteCallback, which reach the activity through this listener.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.adapter.CityAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

class DeliveryAddressClickListener implements View.OnClickListener {
    final HPDSEditTheDeliveryAddressActivity activity;

    DeliveryAddressClickListener(HPDSEditTheDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.rel_province:
                // Each region row replaces the activity's adapter before opening its dialog, so
                // the three pickers never share one adapter instance.
                activity.adapter = new CityAdapter(activity.context);// 适配器
                activity.showDialog(1);
                break;
            case R.id.rel_city:
                activity.adapter = new CityAdapter(activity.context);// 适配器
                activity.showDialog(2);
                break;
            case R.id.rel_district:
                activity.adapter = new CityAdapter(activity.context);// 适配器
                activity.showDialog(3);
                break;
            case R.id.btn_submit:
                // Checks run in the order consignee, mobile, province, district, city, zipcode,
                // address. Each failed check shows its toast and breaks out of the switch, so no
                // request is sent.
                String consignee = activity.consigneeEdit.getText().toString();// 收货人
                if (consignee.equals("")) {
                    Toast.makeText(activity.context, "收件人的名字不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                String mobile = activity.mobileEdit.getText().toString();// 收货人的电话
                if (!AppUtils.isMobileNumber(mobile)) {
                    Toast.makeText(activity.context, "手机号码不正确！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                if (mobile.equals("")) {
                    Toast.makeText(activity.context, "手机号码不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                String province = activity.provinceView.getText().toString();// 省份
                if (province.equals("")) {
                    Toast.makeText(activity.context, "省份不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                String district = activity.districtView.getText().toString();// 地区
                if (district.equals("")) {
                    Toast.makeText(activity.context, "地区不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                String city = activity.cityView.getText().toString();// 城市
                if (city.equals("")) {
                    Toast.makeText(activity.context, "城市不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // A null id means no province was picked in this session, so the id stored with
                // the address being edited is sent instead. An untouched address keeps its
                // original province, while a picked one sends the picker's "provinceid".
                if (activity.provinceArg == null) {
                    activity.provinceArg = activity.addressMap.get("province").toString();
                }
                // Same fallback for the city: CityDialogListener sets cityArg when a city is
                // picked, otherwise the edited address's "city" value is used.
                if (activity.cityArg == null) {
                    activity.cityArg = activity.addressMap
                            .get("city").toString();
                }
                // The district id is kept in districtId; DistrictDialogListener writes the same
                // field, and it is sent below as "district".
                if (activity.districtId == null) {
                    activity.districtId = activity.addressMap
                            .get("district").toString();
                }
                // The id fallbacks above are written to the activity before the zipcode and
                // address checks, so if one of those checks fails the filled ids stay set for the
                // next attempt.
                String zipcode = activity.zipcodeEdit.getText().toString();// 邮政编码
                if (zipcode.equals("")) {
                    Toast.makeText(activity.context, "邮政编码不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                String address = activity.addressEdit.getText().toString();// 详细地址
                if (address.equals("")) {
                    Toast.makeText(activity.context, "详细地址不能为空！",
                            Toast.LENGTH_LONG).show();
                    break;

                }
                // The screen's simple class name serves as the request code.
                activity.requestTag = HPDSEditTheDeliveryAddressActivity.class.getSimpleName();
                activity.userId = UserPrefs.getUserValue(activity.context, "user_id");
                // Builds the update call under the screen's request code, with caching and paging
                // both turned off for this single write.
                activity.request = new RequestParams(
                        "evredex.Member.update_address",
                        activity.requestTag);
                activity.request.setCacheEnabled(false);
                activity.request.setPaged(false);
                activity.request
                        .putParam("user_id", activity.userId);
                // address_id tells the server which stored address to overwrite; it comes from the
                // activity's addressMap, not from any field the user edits.
                activity.request.putParam("address_id",
                        activity.addressMap.get("address_id").toString());
                activity.request.putParam("province", activity.provinceArg);
                activity.request.putParam("city", activity.cityArg);
                activity.request.putParam("district", activity.districtId);
                activity.request.putParam("consignee", consignee);
                activity.request.putParam("address", address);
                activity.request.putParam("zipcode", zipcode);
                activity.request.putParam("mobile", mobile);
                // The checkbox is sent as "1" or "0"; AddressUpdateCallback later reads is_default
                // from the reply to decide whether to save the address locally.
                if (activity.defaultCheck.isChecked()) {
                    activity.request.putParam("is_default", "1");
                } else {
                    activity.request.putParam("is_default", "0");
                }
                // Besides the ids, the visible names of province, city and district are sent as
                // the *_value parameters.
                activity.request.putParam("province_value", province);
                activity.request.putParam("city_value", city);
                activity.request.putParam("district_value", district);
                // Wrapper and handler are stored on the activity, replacing any earlier request's
                // objects; the callback gets this listener so it can reach the activity.
                activity.requestWrapper = new ApiRequest(
                        activity.context, activity.request);
                activity.requestTask = new ResponseHandler(activity.context, activity.requestWrapper,
                        new AddressUpdateCallback(this));
                // The loading dialog shown next is dismissed by the callback when the reply
                // arrives.
                activity.requestTask.execute();
                activity.showLoadingDialog();
                break;
            case R.id.img_delete_address:
                // Delete reuses the same request fields and request code, but sends only user_id
                // and address_id, with no field checks first.
                activity.requestTag = HPDSEditTheDeliveryAddressActivity.class.getSimpleName();
                activity.userId = UserPrefs.getUserValue(activity.context, "user_id");
                activity.request = new RequestParams(
                        "evredex.Member.del_address", activity.requestTag);
                activity.request.setCacheEnabled(false);
                activity.request.setPaged(false);
                activity.request
                        .putParam("user_id", activity.userId);
                activity.request.putParam("address_id",
                        activity.addressMap.get("address_id").toString());
                activity.requestWrapper = new ApiRequest(
                        activity.context, activity.request);
                activity.requestTask = new ResponseHandler(activity.context, activity.requestWrapper,
                        new AddressDeleteCallback(this));
                activity.requestTask.execute();
                activity.showLoadingDialog();
                break;
        }
    }
}
