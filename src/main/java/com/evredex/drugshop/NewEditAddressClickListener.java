/*
 * Drives the new-address form. The province, city and region rows each set a fresh CityAdapter and
 * show picker dialog 1, 2 or 3, whose listeners store ids on the activity and may open the next
 * picker. Submit checks the fields in order and builds an add-address request from them, the
 * stored ids and the user ids. It then runs the request and shows a loading dialog that
 * NewEditAddressSubmitListener dismisses.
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

class NewEditAddressClickListener implements View.OnClickListener {

    final HPDSNewEditAddressActivity activity;

    NewEditAddressClickListener(HPDSNewEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String consignee;
        String mobile;
        String address;
        String zipCode;
        String tag;
        String userId;
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;

            case R.id.rel_province:
                activity.areaAdapter = new CityAdapter(activity.context);
                activity.showDialog(1);
                return;

            case R.id.rel_ctiy:
                activity.areaAdapter = new CityAdapter(activity.context);
                activity.showDialog(2);
                return;

            case R.id.rel_region:
                activity.areaAdapter = new CityAdapter(activity.context);
                activity.showDialog(3);
                return;

            case R.id.btn_submit:
                break;
        }
        // Fields are checked in screen order, and the first failure shows a toast and returns, so
        // at most one message appears per tap.
        consignee = activity.nameInput.getText().toString();
        if (consignee.equals("")) {
            Toast.makeText(activity.context, "收件人不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        mobile = activity.phoneInput.getText().toString();
        // The phone is the only field checked for format, through AppUtils; the other fields only
        // have to be non-empty.
        if (!AppUtils.isValidPhoneNumber(mobile)) {
            Toast.makeText(activity.context, "手机号码不正确！", Toast.LENGTH_LONG).show();
            return;
        }
        address = activity.addressInput.getText().toString();
        if (address.equals("")) {
            Toast.makeText(activity.context, "详细地址不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        zipCode = activity.codeInput.getText().toString();
        if (zipCode.equals("")) {
            Toast.makeText(activity.context, "邮政编码不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        // The tag is the activity's simple class name.
        tag = HPDSNewEditAddressActivity.class.getSimpleName();
        // The user and member ids are read from saved preferences rather than from the form.
        userId = UserPrefs.getUserValue(activity.context, "user_id");
        String memberId = UserPrefs.getUserValue(activity.context, "member_id");
        // The request is stored on the activity along with its caller and executor, replacing any
        // earlier ones on a repeated tap.
        activity.request = new RequestParams("evredex.Member.add_address", tag);
        // Caching and paging are switched off for this one-off write.
        activity.request.setCacheEnabled(false);
        activity.request.setPaged(false);
        activity.request.putParam("user_id", userId);
        activity.request.putParam("member_id", memberId);
        activity.request.putParam("consignee", consignee);
        activity.request.putParam("province", activity.provinceId);
        activity.request.putParam("city", activity.cityId);
        // The district is sent as districtId, which DistrictSelectListener fills from the
        // district row's "provinceid".
        activity.request.putParam("district", activity.districtId);
        activity.request.putParam("address", address);
        activity.request.putParam("zipcode", zipCode);
        activity.request.putParam("mobile", mobile);
        // is_default is sent as the string "1" or "0" from the checkbox, and the reply listener
        // reads the same box again to decide whether to save the address locally.
        if (activity.defaultCheck.isChecked())
            activity.request.putParam("is_default", "1");
        else
            activity.request.putParam("is_default", "0");
        activity.requestCaller = new ApiRequest(activity.context, activity.request);
        // The reply listener is given this click listener so it can reach the activity through
        // owner.activity.
        activity.requestExecutor = new ResponseHandler(activity.context, activity.requestCaller, new NewEditAddressSubmitListener(this));
        activity.requestExecutor.execute();
        // The loading dialog is shown here, and the reply listener dismisses it.
        activity.showLoadingDialog();
    }
}
