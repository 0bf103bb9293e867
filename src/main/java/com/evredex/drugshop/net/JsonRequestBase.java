/*
 * Holds a request as one JSON object with head and body objects, with helpers to fill them, static
 * formatters for form and XML fields, and paging state for subclasses. head and body are put into
 * the root at construction and kept as fields, so later puts into them show in toJson without
 * being inserted again. A JSON error in any helper is printed and that value is skipped rather
 * than thrown.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestBase extends RequestBase {
    final int maxPageSize = 15;// 每页最多多少记录
    private JSONObject json = new JSONObject();
    private JSONObject header = new JSONObject();
    private JSONObject body = new JSONObject();
    /**
     * Paging is off by default; subclasses check it before writing page fields.
     */
    protected boolean noPaging = true;
    protected int page = 1, pageSize = maxPageSize;

    public JsonRequestBase(Context ctx) {
        super();

        try {
            json.put("head", header);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void addHeader(String name, String value) {
        try {
            header.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void addBodyInt(String name, int value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void addBody(String name, String value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry of values becomes its own top-level key in head.
     */
    protected void addHeaders(String name, HashMap<String, Object> values) {
        Iterator<String> i = values.keySet().iterator();

        while (i.hasNext()) {
            String k = i.next();
            Object v = values.get(k);
            try {
                header.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a nested object from the map and stores it under name in body; an entry that fails is
     * skipped while the others are kept.
     */
    protected void addBodyMap(String name, HashMap<String, Object> values) {
        JSONObject jsonObj = new JSONObject();

        Iterator<String> i = values.keySet().iterator();

        while (i.hasNext()) {
            String k = i.next();
            Object v = values.get(k);
            try {
                jsonObj.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            body.put(name, jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The array is put into body before it is filled; body holds the same JSONArray object, so
     * items added afterwards still appear in the output.
     */
    protected void addBodyList(String name, ArrayList<HashMap<String, Object>> values) {
        JSONArray jsonArr = new JSONArray();
        try {
            body.put(name, jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Iterator<HashMap<String, Object>> iter = values.iterator();
        while (iter.hasNext()) {
            HashMap<String, Object> item = iter.next();
            JSONObject jsonObj = new JSONObject();
            Iterator<String> i = item.keySet().iterator();

            while (i.hasNext()) {
                String k = i.next();
                Object v = item.get(k);
                try {
                    jsonObj.put(k, v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            jsonArr.put(jsonObj);
        }
    }

    /**
     * Joins key=value& with no encoding, so callers must encode values that may hold & or =;
     * toParam is the same without the &, for the final field.
     */
    protected static final String toParamAmp(String key, String value) {
        return key + "=" + value + '&';
    }

    protected static final String toParamAmpInt(String key, Integer value) {
        return key + "=" + value + '&';
    }

    protected static final String toParam(String key, String value) {
        return key + "=" + value;
    }

    protected static final String toParamInt(String key, Integer value) {
        return key + "=" + value;
    }

    /**
     * A null value gives an empty element such as <k/>; otherwise the value is wrapped in a
     * string-typed element without escaping.
     */
    protected static final String toXmlField(String k, String v) {
        return v == null ? "<" + k + "/>" : "<" + k + " xsi:type='xsd:string'>" + v + "</" + k + ">";
    }

    /**
     * Non-null values go inside CDATA, so markup characters in them stay literal text.
     */
    protected static final String toXmlCData(String k, String v) {
        return v == null ? "<" + k + "/>" : "<" + k + "><![CDATA[" + v + "]]>" + "</" + k + ">";
    }

    /**
     * Returns the current text of the whole request, including head entries a subclass adds in
     * buildQuery before calling it.
     */
    protected String toJson() {
        return json.toString();
    }

    protected boolean getNoPaging() {
        return this.noPaging;
    }

    protected void setNoPaging(boolean noPaging) {
        this.noPaging = noPaging;
    }

    /**
     * Leaves page at p plus one.
     */
    protected void advancePage(int p) {
        this.page = p;
        this.page++;
    }

    protected void setPage(int p) {
        this.page = p;
        this.page = this.page != 1 ? this.page-- : 1;
    }

    protected void resetPage() {
        this.page = 1;
    }

    protected int getPage() {
        return page;
    }

    /**
     * Keeps sizes from 1 to maxPageSize; any other value falls back to maxPageSize.
     */
    protected void setPageSize(int size) {
        if (size <= maxPageSize && size > 0)
            pageSize = size;
        else
            pageSize = maxPageSize;
    }

    protected int getPageSize() {
        return pageSize;
    }
}
