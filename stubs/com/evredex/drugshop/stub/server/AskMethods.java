/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the question-and-answer methods (search, lists, detail, upvote, my questions, and the
 * multipart Ask.consulting upload), over the tables questions and answers.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * questions: id, cid (disease), cid1 (department, ask_category id), title, description, author,
 * age, sex, case_history, user_face, member_id (the asker), keyword, addtime, images (addresses
 * of the photos uploaded with it, kept in the table uploads). answers: id, ask_id, content, author,
 * doctor_id or member_id (the answerer), supports, comment_nums, user_face, adopted ("1"), addtime.
 */
public class AskMethods implements MethodGroup {

    public void register(final BackendServer server) {
        server.register("evredex.ask.getAskListsByKw", (params, files) -> {
            String keyword = params.get("keyword");
            List<Object> rows = new ArrayList<Object>();
            for (JSONObject q : newestFirst(server))
                if (contains(q.getString("title"), keyword) || contains(q.getString("description"), keyword))
                    rows.add(listRow(server, q));
            Map<String, Object> lists = new HashMap<String, Object>();
            lists.put("ask_list", BackendServer.page(rows, params));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("ask_lists", lists);
            return data;
        });

        server.register("evredex.Ask.getDiseaseAskLists", (params, files) -> {
            List<Object> rows = new ArrayList<Object>();
            for (JSONObject q : newestFirst(server))
                if (params.get("cid") == null || value(q.getString("cid")).equals(params.get("cid")))
                    rows.add(listRow(server, q));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("ask_lists", BackendServer.page(rows, params));
            return data;
        });

        // type 3: questions on a keyword; type 1: articles on a product (is_gk 1, goods_id, which
        // after publishing an article is the forum's typeid) or on a keyword (is_gk 0).
        server.register("evredex.product.relateMsg", (params, files) -> {
            String keyword = params.get("keyword");
            List<Object> rows = new ArrayList<Object>();
            Map<String, Object> data = new HashMap<String, Object>();
            if ("3".equals(params.get("type"))) {
                for (JSONObject q : newestFirst(server))
                    if (matches(q, keyword))
                        rows.add(listRow(server, q));
                data.put("relate_ask", BackendServer.page(rows, params));
            } else if ("1".equals(params.get("type"))) {
                boolean byGoods = "1".equals(params.get("is_gk"));
                String goodsId = params.get("goods_id");
                for (JSONObject a : rows(server.table("articles")))
                    if (byGoods ? goodsId != null && (goodsId.equals(a.getString("goods_id")) || goodsId.equals(a.getString("typeid")))
                            : articleMatches(a, keyword))
                        rows.add(articleRow(a));
                data.put("relate_arch", BackendServer.page(rows, params));
            } else {
                throw new ApiError(400, "不支持的类型: " + params.get("type"));
            }
            return data;
        });

        server.register("evredex.ask.askDetails", (params, files) -> {
            JSONObject q = find(server.table("questions"), "id", params.get("id"));
            if (q == null)
                throw new ApiError(404, "问题不存在");
            String keyword = q.getString("keyword");
            List<Object> replies = new ArrayList<Object>();
            Map<String, Object> adopted = null;
            for (JSONObject a : answersOf(server, q)) {
                Map<String, Object> reply = new HashMap<String, Object>();
                for (String key : new String[] {"id", "content", "author", "comment_nums", "supports", "user_face"})
                    reply.put(key, a.getString(key));
                reply.put("user_comment", new JSONArray());
                replies.add(reply);
                if ("1".equals(a.getString("adopted"))) {
                    adopted = new HashMap<String, Object>();
                    adopted.put("author", a.getString("author"));
                    adopted.put("content", a.getString("content"));
                    adopted.put("adopttime", a.getString("addtime"));
                }
            }
            Map<String, Object> question = new HashMap<String, Object>();
            for (String key : new String[] {"author", "age", "case_history", "user_face", "description"})
                question.put(key, q.getString(key));
            List<Object> products = new ArrayList<Object>();
            for (JSONObject p : rows(server.table("products")))
                if (contains(p.getString("goods_name"), keyword) || contains(p.getString("use_to"), keyword)) {
                    Map<String, Object> product = new HashMap<String, Object>();
                    for (String key : new String[] {"goods_id", "goods_name", "goods_thumb"})
                        product.put(key, p.getString(key));
                    products.add(product);
                }
            List<Object> articles = new ArrayList<Object>();
            for (JSONObject a : rows(server.table("articles")))
                if (articleMatches(a, keyword))
                    articles.add(articleRow(a));
            List<Object> related = new ArrayList<Object>();
            for (JSONObject other : newestFirst(server))
                if (other != q && matches(other, keyword))
                    related.add(listRow(server, other));

            Map<String, Object> data = new HashMap<String, Object>();
            data.put("keyword", keyword);
            data.put("reply", BackendServer.page(replies, params));
            if (adopted != null)
                data.put("adopt_answer", adopted);
            data.put("question", question);
            data.put("product_rel", products);
            data.put("arch_rel", articles);
            data.put("question_rel", related);
            return data;
        });

        server.register("evredex.ask.answerSupports", (params, files) -> {
            JSONObject answer = find(server.table("answers"), "id", params.get("aid"));
            if (answer == null)
                throw new ApiError(404, "回答不存在");
            answer.put("supports", String.valueOf(Integer.parseInt(answer.getString("supports")) + 1));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", "1");
            data.put("supports", answer.getString("supports"));
            return BackendServer.reply(data, "提交成功");
        });

        server.register("evredex.member.myAskQuestion", (params, files) -> {
            List<Object> rows = new ArrayList<Object>();
            for (JSONObject q : newestFirst(server))
                if (value(q.getString("member_id")).equals(params.get("member_id")))
                    rows.add(myRow(server, q));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("queList", rows);
            return data;
        });

        server.register("evredex.member.myAnsQuestion", (params, files) -> {
            List<Object> rows = new ArrayList<Object>();
            for (JSONObject q : newestFirst(server))
                for (JSONObject a : answersOf(server, q))
                    if (value(a.getString("member_id")).equals(params.get("member_id"))) {
                        rows.add(myRow(server, q));
                        break;
                    }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("queList", rows);
            return data;
        });

        // The upload sends no identity: the question is the member's the app last acted for.
        server.register("evredex.Ask.consulting", (params, files) -> {
            Map<String, Object> data = new HashMap<String, Object>();
            String description = params.get("description");
            String department = params.get("cid1");
            if (description == null || description.isEmpty() || department == null || department.isEmpty()) {
                data.put("status", "0");
                return BackendServer.reply(data, "病症描述和科室不能为空");
            }
            JSONArray questions = server.table("questions");
            int id = 0;
            for (JSONObject q : rows(questions))
                id = Math.max(id, Integer.parseInt(q.getString("id")));
            String memberId = currentMember(server);
            JSONObject user = find(server.table("users"), "member_id", memberId);
            String keyword = "";
            for (JSONObject disease : rows(server.table("diseases")))
                if (keyword.isEmpty() && !"0".equals(disease.getString("parent_id")) && contains(description, disease.getString("name")))
                    keyword = disease.getString("name");
            // The photos go to the shared "uploads" table; the question keeps their addresses.
            JSONArray images = new JSONArray();
            if (files.get("data_stream[]") != null)
                for (byte[] image : files.get("data_stream[]")) {
                    JSONObject upload = new JSONObject(true);
                    upload.put("name", "ask" + (id + 1) + "_" + (images.size() + 1) + ".jpg");
                    upload.put("type", "image/jpeg");
                    upload.put("data", Base64.getEncoder().encodeToString(image));
                    server.table("uploads").add(upload);
                    images.add(server.getBaseUrl() + "/uploads/" + upload.getString("name"));
                }

            JSONObject q = new JSONObject(true);
            q.put("id", String.valueOf(id + 1));
            q.put("cid", "");
            q.put("cid1", department);
            q.put("title", description.length() > 20 ? description.substring(0, 20) : description);
            q.put("description", description);
            q.put("author", user != null && user.getString("user_name") != null && !user.getString("user_name").isEmpty()
                    ? user.getString("user_name") : "网友");
            q.put("age", value(params.get("age")));
            q.put("sex", value(params.get("sex")));
            q.put("case_history", value(params.get("case_history")));
            q.put("user_face", user != null ? value(user.getString("avatar")) : "");
            q.put("member_id", memberId);
            q.put("keyword", keyword);
            q.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            q.put("images", images);
            questions.add(q);

            data.put("status", "1");
            data.put("qid", q.getString("id"));
            data.put("list", relatedByDepartment(server, department, q));
            return BackendServer.reply(data, "提交成功");
        });
    }

    /** The member the app last acted for: its member_id, or the member of its user_id. */
    private static String currentMember(BackendServer server) {
        String memberId = server.lastIdentity("member_id");
        if (memberId != null)
            return memberId;
        String userId = server.lastIdentity("user_id");
        if (userId == null)
            return "";
        JSONObject user = find(server.table("users"), "user_id", userId);
        return user != null && user.getString("member_id") != null ? user.getString("member_id") : userId;
    }

    /** Questions of a department (cid1), newest first, but the one given; all when no department is given. */
    static List<Object> relatedByDepartment(BackendServer server, String department, JSONObject except) {
        List<Object> rows = new ArrayList<Object>();
        for (JSONObject q : newestFirst(server))
            if (q != except && (department == null || department.equals(q.getString("cid1"))))
                rows.add(listRow(server, q));
        return rows;
    }

    static List<JSONObject> newestFirst(BackendServer server) {
        List<JSONObject> list = rows(server.table("questions"));
        Collections.reverse(list);
        return list;
    }

    static List<JSONObject> answersOf(BackendServer server, JSONObject q) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : rows(server.table("answers")))
            if (q.getString("id").equals(a.getString("ask_id")))
                list.add(a);
        return list;
    }

    /** A list row: id, title, description, answers (the count). */
    static Map<String, Object> listRow(BackendServer server, JSONObject q) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("id", q.getString("id"));
        row.put("title", q.getString("title"));
        row.put("description", q.getString("description"));
        row.put("answers", String.valueOf(answersOf(server, q).size()));
        return row;
    }

    /** A "my questions" row; status "2" an answer is adopted, "1" answered, "0" waiting. */
    private static Map<String, Object> myRow(BackendServer server, JSONObject q) {
        String status = answersOf(server, q).isEmpty() ? "0" : "1";
        for (JSONObject a : answersOf(server, q))
            if ("1".equals(a.getString("adopted")))
                status = "2";
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("qid", q.getString("id"));
        row.put("title", q.getString("title"));
        row.put("content", q.getString("description"));
        row.put("time", q.getString("addtime"));
        row.put("answers", String.valueOf(answersOf(server, q).size()));
        row.put("status", status);
        return row;
    }

    private static boolean matches(JSONObject q, String keyword) {
        return contains(q.getString("title"), keyword) || contains(q.getString("description"), keyword)
                || contains(q.getString("keyword"), keyword);
    }

    /** Whether one of the comma-joined keywords occurs in the article's title, keywords or description. */
    private static boolean articleMatches(JSONObject a, String keyword) {
        for (String word : value(keyword).split(","))
            if (contains(a.getString("title"), word.trim()) || contains(a.getString("keywords"), word.trim())
                    || contains(a.getString("description"), word.trim()))
                return true;
        return false;
    }

    private static Map<String, Object> articleRow(JSONObject a) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (String key : new String[] {"id", "title", "description", "litpic"})
            row.put(key, value(a.getString(key)));
        return row;
    }

    /** True when a non-empty keyword occurs in the text. */
    static boolean contains(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.contains(keyword);
    }

    static String value(String s) {
        return s == null ? "" : s;
    }

    static JSONObject find(JSONArray table, String key, String value) {
        for (JSONObject row : rows(table))
            if (value != null && value.equals(row.getString(key)))
                return row;
        return null;
    }

    static List<JSONObject> rows(JSONArray table) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < table.size(); i++)
            list.add(table.getJSONObject(i));
        return list;
    }
}
