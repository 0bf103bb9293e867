/*
 * Part of the stand-in for the app's backend API (see BackendServer): the disease tree
 * (evredex.ask.getDiseaseIndex, getDiseaseList, diseaseDetails), the health-encyclopedia types
 * (evredex.arctype.getArctypes, getAllArctypes, getArctype_info) and the article list of one
 * column (evredex.archives.getArcList).
 *
 * Tables read: diseases (rows with parent_id "0" are body-system groups, typeid "2" rows are the
 * sub-categories of a group, the other rows diseases with their group in parent_id and their
 * sub-category in subcat_id), arctypes (its own data file disease-data.json: a tree by
 * parent_id), and, owned by other groups, articles, questions, answers, doctors and products.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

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

public class DiseaseMethods implements MethodGroup {

    /** The arctype table's seed rows, relative to the project folder like BackendServer.DATA_FILE. */
    public static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/disease-data.json";

    private BackendServer server;

    public void register(final BackendServer server) {
        this.server = server;
        try {
            String text = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
            server.data().put("arctypes", JSON.parseObject(text, Feature.OrderedField).getJSONArray("arctypes"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        server.register("evredex.ask.getDiseaseIndex", (params, files) -> {
            List<Object> info = new ArrayList<Object>();
            for (JSONObject group : rows("diseases", "parent_id", "0")) {
                Map<String, Object> item = pick(group, "id", "name");
                item.put("children", diseases("parent_id", group.getString("id")));
                info.add(item);
            }
            return map("info", info);
        });

        server.register("evredex.ask.getDiseaseList", (params, files) -> {
            String catId = params.get("catid");
            String typeId = params.get("typeid");
            JSONObject category = find("diseases", "id", catId);
            boolean isGroup = category != null && "1".equals(typeId) && "0".equals(category.getString("parent_id"));
            boolean isSubcategory = category != null && "2".equals(typeId) && "2".equals(category.getString("typeid"));
            if (!isGroup && !isSubcategory)
                throw new ApiError(404, "没有该疾病分类");
            Map<String, Object> disease = pick(category, "id", "name");
            disease.put("children", diseases(isGroup ? "parent_id" : "subcat_id", catId));
            List<Object> menu = new ArrayList<Object>();
            for (JSONObject group : rows("diseases", "parent_id", "0")) {
                List<Object> subcategories = new ArrayList<Object>();
                for (JSONObject row : rows("diseases", "parent_id", group.getString("id")))
                    if ("2".equals(row.getString("typeid")))
                        subcategories.add(pick(row, "id", "typeid", "name"));
                if (!subcategories.isEmpty()) {
                    Map<String, Object> item = pick(group, "name");
                    item.put("children", subcategories);
                    menu.add(item);
                }
            }
            Map<String, Object> data = map("disease", disease);
            data.put("category", menu);
            return data;
        });

        server.register("evredex.ask.diseaseDetails", (params, files) -> {
            JSONObject disease = find("diseases", "id", params.get("catid"));
            if (disease == null || !isDisease(disease))
                throw new ApiError(404, "没有该疾病");
            JSONObject doctor = doctor(disease.getString("doctor_id"));
            Map<String, Object> professional = new HashMap<String, Object>();
            professional.put("thumb", doctor.getString("avatar"));
            professional.put("doctorName", doctor.getString("username"));
            professional.put("answerNumber", doctor.getString("answers"));
            professional.put("specialty", doctor.getString("specialty"));
            List<Object> archives = new ArrayList<Object>();
            for (JSONObject article : articlesAbout(disease.getString("name")))
                archives.add(pick(article, "id", "litpic", "title", "description"));
            Map<String, Object> data = map("details", pick(disease, "description", "thumb", "name"));
            data.put("professional", professional);
            data.put("products", products(disease.getString("goods_ids")));
            data.put("question", questions(rows("questions", "cid", disease.getString("id"))));
            data.put("archives", archives);
            return data;
        });

        server.register("evredex.arctype.getArctypes", (params, files) -> {
            List<Object> info = new ArrayList<Object>();
            for (JSONObject top : rows("arctypes", "parent_id", "0")) {
                Map<String, Object> item = pick(top, "id", "typename");
                item.put("children", arctypes(top.getString("id")));
                info.add(item);
            }
            return map("info", info);
        });

        server.register("evredex.arctype.getAllArctypes", (params, files) -> {
            if (find("arctypes", "id", params.get("id")) == null)
                throw new ApiError(404, "没有该分类");
            List<Object> info = new ArrayList<Object>();
            for (JSONObject type : rows("arctypes", "parent_id", params.get("id"))) {
                Map<String, Object> item = pick(type, "id", "typename");
                item.put("children", arctypes(type.getString("id")));
                info.add(item);
            }
            return map("info", info);
        });

        server.register("evredex.arctype.getArctype_info", (params, files) -> {
            String typeId = params.get("typeid");
            JSONObject type = find("arctypes", "id", typeId);
            if (type == null)
                throw new ApiError(404, "没有该分类");
            String name = type.getString("typename");
            JSONObject doctor = doctor(type.getString("doctor_id"));
            Map<String, Object> doctorInfo = new HashMap<String, Object>();
            doctorInfo.put("pic", doctor.getString("avatar"));
            doctorInfo.put("username", doctor.getString("username"));
            doctorInfo.put("answers", doctor.getString("answers"));
            doctorInfo.put("name", doctor.getString("specialty"));
            List<JSONObject> articles = new ArrayList<JSONObject>();
            for (Object row : server.table("articles")) {
                JSONObject article = (JSONObject) row;
                if (typeId.equals(article.getString("typeid")) || has(article.getString("keywords"), name))
                    articles.add(article);
            }
            List<JSONObject> questions = new ArrayList<JSONObject>();
            for (Object row : server.table("questions")) {
                JSONObject question = (JSONObject) row;
                if (question.getString("title").contains(name) || name.equals(question.getString("keyword")))
                    questions.add(question);
            }
            Map<String, Object> data = map("info", pick(type, "description", "litpic", "typename"));
            data.put("doctor", doctorInfo);
            data.put("arcList", arcList(articles));
            data.put("prolist", products(type.getString("goods_ids")));
            data.put("quelist", questions(questions));
            return data;
        });

        server.register("evredex.archives.getArcList", (params, files) -> {
            List<JSONObject> articles = new ArrayList<JSONObject>();
            for (JSONObject article : rows("articles", "typeid", params.get("typeid")))
                articles.add(article);
            return map("arcList", BackendServer.page(arcList(articles), params));
        });
    }

    /** Rows of a table whose field equals value. */
    private List<JSONObject> rows(String table, String field, String value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object row : server.table(table))
            if (value != null && value.equals(((JSONObject) row).getString(field)))
                found.add((JSONObject) row);
        return found;
    }

    private JSONObject find(String table, String field, String value) {
        List<JSONObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean isDisease(JSONObject row) {
        return !"0".equals(row.getString("parent_id")) && !"2".equals(row.getString("typeid"));
    }

    /** {id, name} of the diseases whose field (parent_id: group, subcat_id: sub-category) is id. */
    private List<Object> diseases(String field, String id) {
        List<Object> children = new ArrayList<Object>();
        for (JSONObject row : rows("diseases", field, id))
            if (isDisease(row))
                children.add(pick(row, "id", "name"));
        return children;
    }

    /** {id, typename, children[{id, typename}]} under parent id; leaves get an empty children list. */
    private List<Object> arctypes(String parentId) {
        List<Object> children = new ArrayList<Object>();
        for (JSONObject row : rows("arctypes", "parent_id", parentId)) {
            Map<String, Object> item = pick(row, "id", "typename");
            List<Object> leaves = new ArrayList<Object>();
            for (JSONObject leaf : rows("arctypes", "parent_id", row.getString("id")))
                leaves.add(pick(leaf, "id", "typename"));
            item.put("children", leaves);
            children.add(item);
        }
        return children;
    }

    /** The doctor row, or one with empty fields when the id is unknown. */
    private JSONObject doctor(String uid) {
        JSONObject doctor = find("doctors", "uid", uid);
        if (doctor != null)
            return doctor;
        JSONObject none = new JSONObject();
        for (String key : new String[] {"avatar", "username", "answers", "specialty"})
            none.put(key, key.equals("answers") ? "0" : "");
        return none;
    }

    /** {goods_id, goods_name, goods_thumb} of the listed products that exist, in list order. */
    private List<Object> products(String goodsIds) {
        List<Object> found = new ArrayList<Object>();
        if (goodsIds == null || goodsIds.isEmpty())
            return found;
        for (String id : goodsIds.split(",")) {
            JSONObject product = find("products", "goods_id", id.trim());
            if (product != null)
                found.add(pick(product, "goods_id", "goods_name", "goods_thumb"));
        }
        return found;
    }

    /** {id, title, answers, description}, answers being the count of answer rows for the question. */
    private List<Object> questions(List<JSONObject> rows) {
        List<Object> found = new ArrayList<Object>();
        for (JSONObject question : rows) {
            Map<String, Object> item = pick(question, "id", "title", "description");
            item.put("answers", String.valueOf(rows("answers", "ask_id", question.getString("id")).size()));
            found.add(item);
        }
        return found;
    }

    /** Articles whose keywords name the subject. */
    private List<JSONObject> articlesAbout(String subject) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object row : server.table("articles"))
            if (has(((JSONObject) row).getString("keywords"), subject))
                found.add((JSONObject) row);
        return found;
    }

    private static boolean has(String keywords, String word) {
        return keywords != null && Arrays.asList(keywords.split(",")).contains(word);
    }

    /** {id, litpic, title, description, mname (the writer), goodpost, cnums}, counts "0" where a row has none yet. */
    private static List<Object> arcList(List<JSONObject> articles) {
        List<Object> found = new ArrayList<Object>();
        for (JSONObject article : articles) {
            Map<String, Object> item = pick(article, "id", "litpic", "title", "description", "writer");
            item.put("mname", item.remove("writer"));
            item.put("goodpost", article.containsKey("goodpost") ? article.getString("goodpost") : "0");
            item.put("cnums", article.containsKey("cnums") ? article.getString("cnums") : "0");
            found.add(item);
        }
        return found;
    }

    /** A new map of the row's fields, as strings ("" where absent). */
    private static Map<String, Object> pick(JSONObject row, String... keys) {
        Map<String, Object> item = new HashMap<String, Object>();
        for (String key : keys)
            item.put(key, row.containsKey(key) ? row.getString(key) : "");
        return item;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(key, value);
        return data;
    }
}
