/*
 * Builds a form-encoded query string: common fields, optional paging fields, caller-added
 * parameters, and req_platform last. The common fields are captured in the constructor, so
 * req_time is when the request object was created, not when it is sent, and req_no is the string
 * stored under mtime in the time preferences, or empty when nothing is stored.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evredex.drugshop.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FormRequest extends JsonRequestBase {

    private CommonHeader commonInfo;
    private HashMap<String, Object> extraParams = null;
    private SharedPreferences prefs;
    protected int recordNum = 20;

    public FormRequest(Context ctx) {
        super(ctx);

        // Must be assigned before CommonHeader is built, because its constructor reads req_no from
        // these preferences.
        prefs = ctx.getSharedPreferences("time", Context.MODE_PRIVATE);
        commonInfo = new CommonHeader(ctx);
        extraParams = new HashMap<String, Object>();
    }

    /**
     * A null key or value is dropped; a repeated key replaces the earlier value. Being a HashMap,
     * extra parameters come out in no fixed order.
     */
    public void addParam(String key, Object value) {
        if (key == null || value == null)
            return;
        extraParams.put(key, value);
    }

    @Override
    public String buildQuery() {
        // Extra parameter values are URL-encoded, so an & or = inside a value stays in it.
        StringBuilder sb = new StringBuilder("");
        sb.append(toParamAmp("ver", commonInfo.appVersion));
        sb.append(toParamAmp("req_no", commonInfo.requestNo));
        sb.append(toParamAmp("req_time", commonInfo.requestTime));
        sb.append(toParamAmp("req_deviceid", commonInfo.deviceId));
        // 当有分页时，采用此参数
        if (noPaging == false) {
            sb.append(toParamAmp("record_num", String.valueOf(recordNum)));
            sb.append(toParamAmp("page", String.valueOf(page)));
        }

        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            sb.append(toParamAmp(entry.getKey(), Uri.encode(entry.getValue() + "")));
        }

        // Appended last and without a trailing &, so the query does not end in one.
        sb.append(toParam("req_platform", commonInfo.platform));
        return sb.toString();
    }

    private class CommonHeader {
        private String appVersion;
        private String requestNo;
        private String requestTime;
        private String deviceId;
        private String userType;
        private String platform;

        public CommonHeader(Context ctx) {
            appVersion = AppUtils.getVersionName(ctx);
            deviceId = AppUtils.getAndroidId(ctx);
            userType = "guest";
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            requestTime = format.format(new Date());
            platform = "00";
            requestNo = prefs.getString("mtime", "");
        }
    }
}
