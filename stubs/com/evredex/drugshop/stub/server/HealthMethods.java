/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the health methods evredex.Member.recode, evredex.member.myRecord,
 * evredex.ask.getSelfNames and evredex.product.relateArchProduct (see BackendServer). The body-map
 * symptoms and the advice per health status live in health-data.json beside this file; the saved
 * health records (one per user) are kept in the table "health_records".
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/health-data.json";

    /** The fields of a health record as HPDSEditMyHealthRecordActivity sends them. */
    static final String[] RECORD_FIELDS = { "user_id", "name", "age", "sex", "height", "weight", "blood_type",
            "profession", "medical_history", "status", "illness", "confirmed_time", "is_surgery", "surgery_name", "desc" };

    public void register(final BackendServer server) {
        final JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.table("self_names").addAll(seed.getJSONArray("self_names"));
        server.table("health_records");
        server.data().put("health_suggest", seed.getJSONObject("health_suggest"));

        // Save the user's health record: creates it or replaces the one the user has.
        server.register("evredex.Member.recode", (params, files) -> {
            JSONObject record = new JSONObject(true);
            for (String field : RECORD_FIELDS)
                record.put(field, params.get(field) == null ? "" : params.get(field));
            JSONObject old = findRecord(server, params.get("user_id"));
            if (old != null)
                server.table("health_records").remove(old);
            server.table("health_records").add(record);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", "1");
            data.put("msg", "保存成功");
            return BackendServer.reply(data, "保存成功");
        });

        // The user's record with a summary and the advice for its status, and the questions,
        // articles and products about the illnesses it names. No record: an empty reply.
        server.register("evredex.member.myRecord", (params, files) -> {
            JSONObject saved = findRecord(server, params.get("user_id"));
            if (saved == null)
                return new JSONObject();
            JSONObject record = new JSONObject(true);
            record.putAll(saved);
            record.put("summarize", saved.getString("name") + "，" + ("1".equals(saved.getString("sex")) ? "男" : "女")
                    + "，" + saved.getString("age") + "岁，身高" + saved.getString("height") + "cm，体重"
                    + saved.getString("weight") + "kg，病史：" + saved.getString("medical_history"));
            String suggest = server.data().getJSONObject("health_suggest").getString(saved.getString("status"));
            record.put("suggest", suggest == null ? "" : suggest);

            List<String> terms = new ArrayList<String>();
            for (String term : (saved.getString("illness") + "," + saved.getString("medical_history")).split("[,，、;；\\s]+"))
                if (!term.isEmpty())
                    terms.add(term);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("record", record);
            data.put("ask", matching(server.table("questions"), terms, "keyword", "title", "description"));
            data.put("arch", matching(server.table("articles"), terms, "keywords", "title", "description"));
            data.put("product", matching(server.table("products"), terms, "goods_name", "use_to"));
            return data;
        });

        // The symptoms of one body part (val) on the front (type 1) or back (type 2) of the male
        // (sex 1) or female (sex 2) figure: {name, cid}, cid being the condition's disease id.
        server.register("evredex.ask.getSelfNames", (params, files) -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Object each : server.table("self_names")) {
                JSONObject row = (JSONObject) each;
                if (row.getString("type").equals(params.get("type")) && row.getString("val").equals(params.get("val"))
                        && Arrays.asList(row.getString("sex").split(",")).contains(params.get("sex"))) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("name", row.getString("name"));
                    item.put("cid", row.getString("cid"));
                    rows.add(item);
                }
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("info", BackendServer.page(rows, params));
            return data;
        });

        // The articles and products about a keyword (the metabolism calculator sends 代谢).
        server.register("evredex.product.relateArchProduct", (params, files) -> {
            List<String> terms = Arrays.asList(params.get("keyword") == null ? "" : params.get("keyword").trim());
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("relate_arch", matching(server.table("articles"), terms, "keywords", "title", "description"));
            data.put("relate_products", matching(server.table("products"), terms, "goods_name", "use_to"));
            return data;
        });
    }

    static JSONObject findRecord(BackendServer server, String userId) {
        for (Object record : server.table("health_records"))
            if (((JSONObject) record).getString("user_id").equals(userId))
                return (JSONObject) record;
        return null;
    }

    /** The rows one of whose fields contains one of the (non-empty) terms. */
    static List<Object> matching(List<Object> rows, List<String> terms, String... fields) {
        List<Object> found = new ArrayList<Object>();
        for (Object row : rows) {
            JSONObject item = (JSONObject) row;
            boolean hit = false;
            for (String field : fields)
                for (String term : terms)
                    hit |= !term.isEmpty() && item.getString(field) != null && item.getString(field).contains(term);
            if (hit)
                found.add(item);
        }
        return found;
    }
}
