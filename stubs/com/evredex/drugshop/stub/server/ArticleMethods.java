/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: experience sharing, articles, their comments, likes and favourites (see
 * BackendServer). Articles are the shared "articles" table; the share banners, the forums and the
 * seed comments are in article-data.json beside this file.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/article-data.json";

    private BackendServer server;

    public void register(final BackendServer server) {
        this.server = server;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
            for (String table : new String[] { "share_banners", "share_forums", "feedbacks" })
                server.table(table).addAll(seed.getJSONArray(table));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // Sharing home: banners {img_url, type, url} and forum sections {litpic, typename, content, typelist[]}.
        server.register("evredex.arctype.ShareIndex", (params, files) -> {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("photos", server.table("share_banners"));
            data.put("lists", server.table("share_forums"));
            return data;
        });

        // One forum: its name and text, and its articles, newest first.
        server.register("evredex.arctype.ShareArcList", (params, files) -> {
            JSONObject forum = forum(params.get("id"));
            if (forum == null)
                throw new ApiError(404, "论坛不存在");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JSONObject article : newestFirst(server.table("articles")))
                if (forum.getString("id").equals(article.getString("typeid")))
                    rows.add(listRow(article, "id", "litpic", "title", "description", "mname", "cnums", "goodpost"));
            Map<String, Object> typeInfo = new HashMap<String, Object>();
            typeInfo.put("typename", forum.getString("typename"));
            typeInfo.put("content", forum.getString("content"));
            typeInfo.put("arcList", rows);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("typeInfo", typeInfo);
            return data;
        });

        // A member's new article in a forum (multipart): "|imgN|" in the body stands for the Nth
        // uploaded image. Answers the new article and two more of that forum (null when fewer).
        server.register("drugshop.archives.addArchives", (params, files) -> {
            String title = params.get("title");
            String typeid = params.get("typeid");
            String memberId = params.get("member_id");
            if (!has(title) || !has(params.get("body")))
                throw new ApiError(400, "标题和内容不能为空");
            if (forum(typeid) == null)
                throw new ApiError(400, "请选择要发表的论坛");
            if (!has(memberId))
                throw new ApiError(401, "请先登录");
            List<byte[]> images = files.get("data_stream[]");
            List<String> urls = new ArrayList<String>();
            if (images != null)
                for (byte[] image : images)
                    urls.add(saveUpload(image));
            String text = params.get("body").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            Matcher m = Pattern.compile("\\|img\\d+\\|").matcher(text);
            StringBuffer body = new StringBuffer();
            int next = 0;
            while (m.find())
                m.appendReplacement(body, next < urls.size() ? "<img src=\"" + urls.get(next++) + "\"/>" : "");
            m.appendTail(body);
            String plain = params.get("body").replaceAll("\\|img\\d+\\|", "").trim();

            JSONObject article = new JSONObject();
            article.put("id", nextId(server.table("articles"), 500));
            article.put("typeid", typeid);
            article.put("title", title);
            article.put("description", plain.length() > 40 ? plain.substring(0, 40) : plain);
            article.put("litpic", urls.isEmpty() ? "" : urls.get(0));
            article.put("keywords", forum(typeid).getString("typename"));
            article.put("body", body.toString().replace("\n", "<br/>"));
            article.put("goods_id", "");
            article.put("pubdate", now());
            article.put("writer", "1".equals(params.get("isname")) ? "匿名" : memberName(memberId));
            article.put("member_id", memberId);
            article.put("goodpost", "0");
            server.table("articles").add(article);

            List<Map<String, Object>> arcList = new ArrayList<Map<String, Object>>();
            for (JSONObject row : newestFirst(server.table("articles")))
                if (typeid.equals(row.getString("typeid")) && arcList.size() < 3)
                    arcList.add(listRow(row, "id", "litpic", "title", "description"));
            while (arcList.size() < 3)
                arcList.add(null);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("arcList", arcList);
            return BackendServer.reply(data, "发表成功");
        });

        // One article with its newest comments and the products, questions and articles related to it.
        server.register("evredex.archives.getArcDetail", (params, files) -> {
            JSONObject article = find(server.table("articles"), "id", params.get("aid"));
            if (article == null)
                throw new ApiError(404, "文章不存在");
            Map<String, Object> arcInfo = listRow(article, "id", "title", "writer", "pubdate", "goodpost", "cnums", "body", "keywords");
            arcInfo.put("arc_url", "http://m.pharmacy.example/app/article.html?id=" + article.getString("id"));
            List<JSONObject> comments = comments(article.getString("id"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("arcInfo", arcInfo);
            data.put("feeList", comments.subList(0, Math.min(5, comments.size())));
            data.put("prolist", relatedProducts(article));
            data.put("queList", relatedQuestions(article));
            data.put("arcList", relatedArticles(article));
            return data;
        });

        // A like: type 1 an article (goodpost), type 2 a comment (good); any other id liked as
        // type 2 (a disease, for one) keeps its own count.
        server.register("evredex.archives.addGood", (params, files) -> {
            String vid = params.get("vid");
            if ("1".equals(params.get("type"))) {
                JSONObject article = find(server.table("articles"), "id", vid);
                if (article == null)
                    return status("0", "文章不存在");
                increment(article, "goodpost");
            } else if ("2".equals(params.get("type")) && has(vid)) {
                JSONObject row = find(server.table("feedbacks"), "id", vid);
                if (row == null) {
                    row = find(server.table("good_counts"), "vid", vid);
                    if (row == null) {
                        row = new JSONObject();
                        row.put("vid", vid);
                        row.put("good", "0");
                        server.table("good_counts").add(row);
                    }
                }
                increment(row, "good");
            } else {
                return status("0", "参数错误");
            }
            return status("1", "点赞成功");
        });

        // An article favourite of a member, once per article.
        server.register("evredex.member.addArcStow", (params, files) -> {
            String memberId = params.get("member_id");
            String aid = params.get("aid");
            if (!has(memberId) || find(server.table("articles"), "id", aid) == null)
                return status("0", "收藏失败");
            for (Object o : server.table("arc_stows")) {
                JSONObject row = (JSONObject) o;
                if (memberId.equals(row.getString("member_id")) && aid.equals(row.getString("aid")))
                    return status("1", "已经收藏过了");
            }
            JSONObject stow = new JSONObject();
            stow.put("member_id", memberId);
            stow.put("aid", aid);
            stow.put("addtime", now());
            server.table("arc_stows").add(stow);
            return status("1", "收藏成功");
        });

        // A member's comment on an article.
        server.register("evredex.feedback.addFeedback", (params, files) -> {
            String memberId = params.get("mid");
            String aid = params.get("aid");
            if (!has(memberId) || !has(params.get("content")) || find(server.table("articles"), "id", aid) == null)
                return status("0", "提交失败");
            JSONObject row = new JSONObject();
            row.put("id", nextId(server.table("feedbacks"), 9000));
            row.put("aid", aid);
            row.put("member_id", memberId);
            row.put("username", memberName(memberId));
            row.put("thumb", memberAvatar(memberId));
            row.put("dtime", now().substring(0, 16));
            row.put("msg", params.get("content"));
            row.put("good", "0");
            server.table("feedbacks").add(row);
            return status("1", "评论成功");
        });

        // All comments of an article, newest first.
        server.register("evredex.feedback.getFeedbackLists", (params, files) -> {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("feeList", BackendServer.page(comments(params.get("aid")), params));
            return data;
        });

        // The articles this user published.
        server.register("evredex.member.myHealthyArchives", (params, files) -> {
            String memberId = memberOf(params.get("user_id"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JSONObject article : newestFirst(server.table("articles")))
                if (memberId.equals(article.getString("member_id")))
                    rows.add(shareRow(article));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("info", rows);
            return data;
        });

        // The articles this user commented on, most recently commented first.
        server.register("evredex.member.myFeedbackArchives", (params, files) -> {
            String memberId = memberOf(params.get("user_id"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            Set<String> seen = new HashSet<String>();
            JSONArray feedbacks = server.table("feedbacks");
            for (int i = feedbacks.size() - 1; i >= 0; i--) {
                JSONObject row = feedbacks.getJSONObject(i);
                JSONObject article = find(server.table("articles"), "id", row.getString("aid"));
                if (memberId.equals(row.getString("member_id")) && article != null && seen.add(article.getString("id")))
                    rows.add(shareRow(article));
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("info", rows);
            return data;
        });
    }

    /** Whether the article is a member's share (its typeid is a forum); otherwise it is an encyclopedia article. */
    static boolean isShare(BackendServer server, JSONObject article) {
        return forum(server, article.getString("typeid")) != null;
    }

    private JSONObject forum(String id) {
        return forum(server, id);
    }

    /** The forum (a typelist entry of a sharing section) with this id, or null. */
    static JSONObject forum(BackendServer server, String id) {
        for (Object section : server.table("share_forums"))
            for (Object entry : ((JSONObject) section).getJSONArray("typelist"))
                if (((JSONObject) entry).getString("id").equals(id))
                    return (JSONObject) entry;
        return null;
    }

    /** The member id of a user: the users table's, or the id itself when that user is not there. */
    private String memberOf(String userId) {
        JSONObject user = find(server.table("users"), "user_id", userId);
        return user != null && has(user.getString("member_id")) ? user.getString("member_id") : String.valueOf(userId);
    }

    private String memberName(String memberId) {
        JSONObject user = find(server.table("users"), "member_id", memberId);
        if (user != null)
            for (String key : new String[] { "alias", "user_name", "mobile" })
                if (has(user.getString(key)))
                    return user.getString(key);
        return "会员" + memberId;
    }

    private String memberAvatar(String memberId) {
        JSONObject user = find(server.table("users"), "member_id", memberId);
        return user != null && user.getString("avatar") != null ? user.getString("avatar") : "";
    }

    /** Keeps an uploaded image in the "uploads" table; answers its address on this server. */
    private String saveUpload(byte[] image) {
        String name = "arc" + (server.table("uploads").size() + 1) + ".jpg";
        JSONObject upload = new JSONObject();
        upload.put("name", name);
        upload.put("type", "image/jpeg");
        upload.put("data", Base64.getEncoder().encodeToString(image));
        server.table("uploads").add(upload);
        return server.getBaseUrl() + "/uploads/" + name;
    }

    private List<JSONObject> comments(String aid) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray feedbacks = server.table("feedbacks");
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            JSONObject row = feedbacks.getJSONObject(i);
            if (row.getString("aid").equals(aid)) {
                JSONObject out = new JSONObject(new HashMap<String, Object>(row));
                out.put("uavatar", row.getString("thumb"));
                rows.add(out);
            }
        }
        return rows;
    }

    /** The products named by the article's goods_id (comma-separated). */
    private List<Map<String, Object>> relatedProducts(JSONObject article) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String goodsId : String.valueOf(article.getString("goods_id")).split(",")) {
            JSONObject product = find(server.table("products"), "goods_id", goodsId.trim());
            if (product != null)
                rows.add(listRow(product, "goods_id", "goods_name", "goods_thumb"));
        }
        return rows;
    }

    /** Up to three questions whose title, text or keyword holds one of the article's keywords. */
    private List<Map<String, Object>> relatedQuestions(JSONObject article) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object o : server.table("questions")) {
            JSONObject question = (JSONObject) o;
            String text = question.getString("title") + " " + question.getString("description") + " " + question.getString("keyword");
            if (rows.size() < 3 && matches(article, text)) {
                Map<String, Object> row = listRow(question, "id", "title", "description");
                int answers = 0;
                for (Object a : server.table("answers"))
                    if (question.getString("id").equals(((JSONObject) a).getString("ask_id")))
                        answers++;
                row.put("answers", String.valueOf(answers));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Up to three other articles of the same type or sharing a keyword, newest first. */
    private List<Map<String, Object>> relatedArticles(JSONObject article) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (JSONObject other : newestFirst(server.table("articles"))) {
            boolean related = other.getString("typeid").equals(article.getString("typeid"))
                    || matches(article, other.getString("keywords"));
            if (rows.size() < 3 && related && !other.getString("id").equals(article.getString("id")))
                rows.add(listRow(other, "id", "litpic", "title", "description"));
        }
        return rows;
    }

    private static boolean matches(JSONObject article, String text) {
        for (String keyword : String.valueOf(article.getString("keywords")).split(","))
            if (!keyword.trim().isEmpty() && text != null && text.contains(keyword.trim()))
                return true;
        return false;
    }

    /** A row of the "my sharing" lists. */
    private Map<String, Object> shareRow(JSONObject article) {
        Map<String, Object> row = listRow(article, "id", "litpic", "title", "description", "pubdate", "goodpost");
        row.put("feedbackNum", String.valueOf(comments(article.getString("id")).size()));
        return row;
    }

    /** The named fields of a row as strings ("" when absent); "mname" is the writer, "cnums" the comment count. */
    private Map<String, Object> listRow(JSONObject source, String... keys) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (String key : keys) {
            String value;
            if (key.equals("mname"))
                value = source.getString("writer");
            else if (key.equals("cnums"))
                value = String.valueOf(comments(source.getString("id")).size());
            else
                value = source.getString(key);
            row.put(key, value == null ? "" : value);
        }
        return row;
    }

    private static List<JSONObject> newestFirst(JSONArray rows) {
        List<JSONObject> list = rows.toJavaList(JSONObject.class);
        list.sort((a, b) -> String.valueOf(b.getString("pubdate")).compareTo(String.valueOf(a.getString("pubdate"))));
        return list;
    }

    static JSONObject find(JSONArray rows, String key, String value) {
        if (value == null)
            return null;
        for (Object o : rows)
            if (value.equals(((JSONObject) o).getString(key)))
                return (JSONObject) o;
        return null;
    }

    static String nextId(JSONArray rows, int floor) {
        int max = floor;
        for (Object o : rows)
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
        return String.valueOf(max + 1);
    }

    private static void increment(JSONObject row, String key) {
        row.put(key, String.valueOf(Integer.parseInt(has(row.getString(key)) ? row.getString(key) : "0") + 1));
    }

    static BackendServer.Reply status(String status, String msg) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("status", status);
        data.put("msg", msg);
        return BackendServer.reply(data, msg);
    }

    static boolean has(String value) {
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
