/*
 * Builds a JSON request sent as one form field: header values go under head and parameters under
 * body of the JSON held by JsonRequestBase, and buildQuery returns data= followed by the encoded
 * JSON text. Its own paging fields hide the base class fields of the same names, and every paging
 * accessor is overridden to use these copies. Header values are captured at construction and
 * written into head each time buildQuery runs, overwriting the same keys.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evredex.drugshop.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class JsonRequest extends JsonRequestBase {

    public CommonHeaderV3 header = null;
    /**
     * Values are fixed when the request is created; platform is 01 here, where the form requests
     * send 00.
     */
    public class CommonHeaderV3 {
        private String appVersion;
        private String requestNo;
        private String requestTime;
        private String deviceId;
        private String userType;
        private String platform;

        public CommonHeaderV3(Context ctx) {
            appVersion = AppUtils.getVersionName(ctx);
            deviceId = AppUtils.getAndroidId(ctx);
            userType = "guest";
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            requestTime = format.format(new Date());
            platform = "01";
            // Reads the outer prefs field, which the constructor assigns before creating this
            // header; if built earlier it would be null.
            requestNo = prefs.getString("mtime", "");
        }
    }
    private SharedPreferences prefs;
    final int maxPageSize = 15;// 每页最多多少记录
    /**
     * Hides the base class noPaging; paging fields are sent only after setNoPaging(false).
     */
    private boolean noPaging = true;
    protected int page = 1, pageSize = maxPageSize;


    public JsonRequest(Context context) {
        super(context);

        prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        header = new CommonHeaderV3(context);
    }

    /**
     * A null key or value is skipped, so an optional parameter can be passed as null.
     */
    protected void addStringParam(String key, String value) {
        if (key == null || value == null)
            return;
        this.addBody(key, value);
    }

    /**
     * The null check runs before the Integer is unboxed for addBodyInt, which would otherwise
     * throw.
     */
    protected void addIntParam(String key, Integer value) {
        if (key == null || value == null)
            return;
        this.addBodyInt(key, value);
    }

    /**
     * Each map in the list becomes one JSON object in an array stored under key in body.
     */
    protected void addListParam(String key, ArrayList<HashMap<String, Object>> list) {
        if (key == null || list == null)
            return;

        this.addBodyList(key, list);
    }

    protected void addMapParam(String key, HashMap<String, Object> map) {
        if (key == null || map == null)
            return;

        this.addBodyMap(key, map);
    }

    @Override
    public String buildQuery() {
        this.addHeader("ver", header.appVersion);
        this.addHeader("reqNo", header.requestNo);
        this.addHeader("reqDeviceId", header.deviceId);
        this.addHeader("reqUser", header.userType);
        this.addHeader("reqPlatform", header.platform);
        this.addHeader("reqTime", header.requestTime);
        // 当有分页时，采用此参数
        if (noPaging == false) {
            this.addHeader("page", String.valueOf(page));
            this.addHeader("record_num", String.valueOf(pageSize));
        }

        // The JSON goes in as a single URL-encoded "data" form value.
        return "data=" + Uri.encode(super.toJson());
    }

    @Override
    protected boolean getNoPaging() {
        return this.noPaging;
    }

    @Override
    protected void setNoPaging(boolean noPaging) {
        this.noPaging = noPaging;
    }

    /**
     * Sets the page after p, e.g. advancePage(3) leaves page 4.
     */
    @Override
    protected void advancePage(int p) {
        this.page = p;
        this.page++;
    }

    @Override
    protected void setPage(int p) {
        this.page = p;
        this.page = this.page != 1 ? this.page-- : 1;
    }

    @Override
    protected void resetPage() {
        this.page = 1;
    }

    @Override
    protected int getPage() {
        return page;
    }

    /**
     * Sizes 1 to 15 are kept; 0, negatives and anything above 15 become 15.
     */
    @Override
    protected void setPageSize(int size) {
        if (size <= maxPageSize && size > 0)
            pageSize = size;
        else
            pageSize = maxPageSize;
    }

    @Override
    protected int getPageSize() {
        return pageSize;
    }
}
