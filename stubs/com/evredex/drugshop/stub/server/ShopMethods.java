/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the shop (catalogue, product detail, product reviews, cart and goods favourites); see
 * BackendServer. The seed reviews live in shop-data.json beside this file.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables (all values strings):
 * <ul>
 * <li>categories (backend-data.json): cate_id, cate_name, parent_id ("0" = top level).</li>
 * <li>products (backend-data.json): goods_id, cate_id, goods_name, goods_sn, goods_thumb, goods_imgs
 * and goods_desc (comma-joined URLs), production, use_to, size, shop_price, market_price, comments
 * (efficacy in a few words), wap_url.</li>
 * <li>comments: goods_id, order_id, user_id, user_name, content, rank ("0"-"5"), add_time, type
 * ("7" user review, "1" pharmacist, "2" physician). A product's rating comes from its user reviews.</li>
 * <li>cart: cart_id, user_id, goods_id, goods_name, product_size, shop_price, market_price,
 * goods_thumb, goods_number.</li>
 * <li>collects (goods favourites, at most 10 a user): user_id, goods_id, add_time.</li>
 * </ul>
 */
public class ShopMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/shop-data.json";

    private static final int COLLECT_LIMIT = 10;

    public void register(final BackendServer server) {
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField);
            server.table("comments").addAll(seed.getJSONArray("comments"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // The A-Z drug list: every product's id and name.
        server.register("evredex.product.recommend", (params, files) -> {
            List<Object> rows = new ArrayList<Object>();
            for (Object o : server.table("products"))
                rows.add(pick((JSONObject) o, "goods_id", "goods_name"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("list", rows);
            return data;
        });

        // The top-level categories; the app takes their sub-categories from its own pro_cate table.
        server.register("evredex.product.catelist", (params, files) -> {
            List<Object> rows = new ArrayList<Object>();
            for (Object o : server.table("categories"))
                if (((JSONObject) o).getString("parent_id").equals("0"))
                    rows.add(pick((JSONObject) o, "cate_id", "cate_name"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("cate_list", rows);
            return data;
        });

        // The goods of a category and of all its sub-categories.
        server.register("evredex.product.getProductLists", (params, files) -> {
            Set<String> cates = new HashSet<String>();
            addWithDescendants(server, params.get("cate_id"), cates);
            List<Object> rows = new ArrayList<Object>();
            for (Object o : server.table("products")) {
                JSONObject product = (JSONObject) o;
                if (cates.contains(product.getString("cate_id"))) {
                    Map<String, Object> row = pick(product, "goods_id", "goods_name", "goods_thumb", "production",
                            "comments", "shop_price", "market_price");
                    List<JSONObject> reviews = comments(server, product.getString("goods_id"), "7");
                    row.put("comment_totals", String.valueOf(reviews.size()));
                    row.put("start_rank", rating(reviews).get("rank"));
                    rows.add(row);
                }
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("goods_list", BackendServer.page(rows, params));
            return data;
        });

        // One product with its rating, the user's favourite mark and what relates to it.
        server.register("evredex.product.getproductDetails", (params, files) -> {
            String goodsId = params.get("goods_id");
            JSONObject product = find(server.table("products"), "goods_id", goodsId);
            Map<String, Object> data = new HashMap<String, Object>();
            if (product == null)
                return data;
            List<JSONObject> reviews = comments(server, goodsId, "7");
            Map<String, Object> details = pick(product, "goods_id", "goods_name", "goods_thumb", "use_to", "size",
                    "production", "shop_price", "market_price", "wap_url");
            details.put("img_lists", split(product.getString("goods_imgs")));
            details.put("goods_desc", split(product.getString("goods_desc")));
            details.putAll(rating(reviews));
            details.put("is_stow", userGoods(server, "collects", params.get("user_id"), goodsId) == null ? "0" : "1");
            data.put("product_details", details);
            data.put("user_comment", commentRows(reviews));
            data.put("relate_ask", relatedQuestions(server, goodsId));
            List<Object> articles = new ArrayList<Object>();
            for (Object o : server.table("articles"))
                if (goodsId.equals(((JSONObject) o).getString("goods_id")))
                    articles.add(pick((JSONObject) o, "id", "litpic", "title", "description"));
            data.put("relate_arch", articles);
            List<Object> products = new ArrayList<Object>();
            for (Object o : server.table("products")) {
                JSONObject other = (JSONObject) o;
                if (other.getString("cate_id").equals(product.getString("cate_id")) && !other.getString("goods_id").equals(goodsId))
                    products.add(pick(other, "goods_id", "goods_name", "goods_thumb"));
            }
            data.put("relate_products", products);
            return data;
        });

        // The reviews of one product of one type (7 users, 1 pharmacists, 2 physicians), newest first.
        server.register("evredex.Comment.getCommentLists", (params, files) -> {
            List<JSONObject> rows = comments(server, params.get("goods_id"), params.get("type"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("comment_list", BackendServer.page(commentRows(rows), params));
            data.put("total", String.valueOf(rows.size()));
            return data;
        });

        // Adds goods to the user's cart: goods_id may be a comma-joined list, goods_number the
        // matching counts (a count that is no number counts 1). Status 1 added, 6 already in the
        // cart, 0 failed (no user, unknown goods).
        server.register("evredex.cart.add", (params, files) -> {
            String userId = params.get("user_id");
            List<String> ids = split(params.get("goods_id"));
            List<String> numbers = split(params.get("goods_number"));
            int added = 0;
            int present = 0;
            JSONArray cart = server.table("cart");
            for (int i = 0; has(userId) && i < ids.size(); i++) {
                JSONObject product = find(server.table("products"), "goods_id", ids.get(i));
                if (product == null)
                    continue;
                if (userGoods(server, "cart", userId, ids.get(i)) != null) {
                    present++;
                    continue;
                }
                JSONObject line = new JSONObject(true);
                line.put("cart_id", nextId(cart, "cart_id"));
                line.put("user_id", userId);
                line.put("goods_id", product.getString("goods_id"));
                line.put("goods_name", product.getString("goods_name"));
                line.put("product_size", product.getString("size"));
                line.put("shop_price", product.getString("shop_price"));
                line.put("market_price", product.getString("market_price"));
                line.put("goods_thumb", product.getString("goods_thumb"));
                line.put("goods_number", String.valueOf(count(i < numbers.size() ? numbers.get(i) : null)));
                cart.add(line);
                added++;
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", added > 0 ? "1" : present > 0 ? "6" : "0");
            return BackendServer.reply(data, added > 0 ? "添加到购物车成功" : present > 0 ? "该商品在购物车已存在" : "添加购物车失败");
        });

        // The user's cart; an empty cart is an empty reply (the app's "no goods" view).
        server.register("evredex.Cart.get", (params, files) -> {
            List<Object> lines = new ArrayList<Object>();
            for (Object o : server.table("cart"))
                if (((JSONObject) o).getString("user_id").equals(params.get("user_id")))
                    lines.add(o);
            Map<String, Object> data = new HashMap<String, Object>();
            if (!lines.isEmpty())
                data.put("cart_list", lines);
            return data;
        });

        // Removes the user's cart lines named in cart_id ("11,12,"), or else in goods_id ("3,7,").
        server.register("evredex.cart.delete", (params, files) -> {
            List<String> cartIds = split(params.get("cart_id"));
            List<String> goodsIds = split(params.get("goods_id"));
            List<Object> removed = new ArrayList<Object>();
            for (Object o : server.table("cart")) {
                JSONObject line = (JSONObject) o;
                if (line.getString("user_id").equals(params.get("user_id")) && (cartIds.isEmpty()
                        ? goodsIds.contains(line.getString("goods_id")) : cartIds.contains(line.getString("cart_id"))))
                    removed.add(line);
            }
            server.table("cart").removeAll(removed);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", "1");
            return BackendServer.reply(data, "删除成功");
        });

        // Goods favourites: goods_id one id or a comma-joined list. Status 1 collected, 3 already
        // collected, 2 the limit of 10 reached, 0 failed (no user, unknown goods).
        server.register("evredex.member.collect", (params, files) -> {
            String userId = params.get("user_id");
            int added = 0;
            int present = 0;
            boolean full = false;
            JSONArray collects = server.table("collects");
            for (String goodsId : has(userId) ? split(params.get("goods_id")) : new ArrayList<String>()) {
                if (find(server.table("products"), "goods_id", goodsId) == null)
                    continue;
                if (userGoods(server, "collects", userId, goodsId) != null) {
                    present++;
                    continue;
                }
                int mine = 0;
                for (Object o : collects)
                    if (userId.equals(((JSONObject) o).getString("user_id")))
                        mine++;
                if (mine >= COLLECT_LIMIT) {
                    full = true;
                    break;
                }
                JSONObject row = new JSONObject(true);
                row.put("user_id", userId);
                row.put("goods_id", goodsId);
                row.put("add_time", now());
                collects.add(row);
                added++;
            }
            String status = added > 0 ? "1" : full ? "2" : present > 0 ? "3" : "0";
            String[] messages = { "收藏失败", "收藏成功", "超过限制10个商品", "商品已存在" };
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", status);
            return BackendServer.reply(data, messages[Integer.parseInt(status)]);
        });
    }

    private static void addWithDescendants(BackendServer server, String cateId, Set<String> cates) {
        cates.add(cateId);
        for (Object o : server.table("categories")) {
            JSONObject category = (JSONObject) o;
            if (category.getString("parent_id").equals(cateId))
                addWithDescendants(server, category.getString("cate_id"), cates);
        }
    }

    /** The comments of a product of one type, newest first. */
    private static List<JSONObject> comments(BackendServer server, String goodsId, String type) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object o : server.table("comments")) {
            JSONObject comment = (JSONObject) o;
            if (comment.getString("goods_id").equals(goodsId) && comment.getString("type").equals(type == null ? null : type.trim()))
                rows.add(0, comment);
        }
        return rows;
    }

    private static List<Object> commentRows(List<JSONObject> comments) {
        List<Object> rows = new ArrayList<Object>();
        for (JSONObject comment : comments) {
            Map<String, Object> row = pick(comment, "goods_id", "user_name", "content", "add_time");
            row.put("user_rank", comment.getString("rank"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * rank (the mean) and the shares of good (4-5), middling (2-3) and bad (0-1) reviews, as
     * fractions; all "0.0" without reviews.
     */
    private static Map<String, Object> rating(List<JSONObject> reviews) {
        int good = 0, middling = 0, bad = 0, sum = 0;
        for (JSONObject review : reviews) {
            int rank = Integer.parseInt(review.getString("rank"));
            sum += rank;
            if (rank >= 4)
                good++;
            else if (rank >= 2)
                middling++;
            else
                bad++;
        }
        int n = Math.max(1, reviews.size());
        Map<String, Object> rating = new HashMap<String, Object>();
        rating.put("rank", fraction(sum, n));
        rating.put("rank_pos", fraction(good, n));
        rating.put("rank_mod", fraction(middling, n));
        rating.put("rank_neg", fraction(bad, n));
        return rating;
    }

    private static String fraction(int part, int whole) {
        return String.valueOf(Math.round(part * 10000.0 / whole) / 10000.0);
    }

    /** Questions on the diseases whose goods_ids name the product, with their answer counts. */
    private static List<Object> relatedQuestions(BackendServer server, String goodsId) {
        Set<String> diseases = new HashSet<String>();
        for (Object o : server.table("diseases")) {
            JSONObject disease = (JSONObject) o;
            if (split(disease.getString("goods_ids")).contains(goodsId))
                diseases.add(disease.getString("id"));
        }
        List<Object> rows = new ArrayList<Object>();
        for (Object o : server.table("questions")) {
            JSONObject question = (JSONObject) o;
            if (!diseases.contains(question.getString("cid")))
                continue;
            int answers = 0;
            for (Object a : server.table("answers"))
                if (question.getString("id").equals(((JSONObject) a).getString("ask_id")))
                    answers++;
            Map<String, Object> row = pick(question, "id", "title", "description");
            row.put("answers", String.valueOf(answers));
            rows.add(row);
        }
        return rows;
    }

    /** The row of a user's goods in a table keyed by user_id and goods_id (cart, collects). */
    private static JSONObject userGoods(BackendServer server, String table, String userId, String goodsId) {
        for (Object o : server.table(table)) {
            JSONObject row = (JSONObject) o;
            if (row.getString("user_id").equals(userId) && row.getString("goods_id").equals(goodsId))
                return row;
        }
        return null;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (Object o : rows)
            if (((JSONObject) o).getString(key).equals(value))
                return (JSONObject) o;
        return null;
    }

    private static Map<String, Object> pick(JSONObject row, String... keys) {
        Map<String, Object> picked = new HashMap<String, Object>();
        for (String key : keys)
            picked.put(key, row.getString(key) == null ? "" : row.getString(key));
        return picked;
    }

    /** The non-empty parts of a comma-joined list ("3,7," gives 3 and 7); none for null. */
    private static List<String> split(String list) {
        List<String> parts = new ArrayList<String>();
        for (String part : list == null ? new String[0] : list.split(","))
            if (!part.trim().isEmpty())
                parts.add(part.trim());
        return parts;
    }

    /** A goods count: the number, or 1 when it is no positive number ("null" from buy-again). */
    private static int count(String number) {
        try {
            return Math.max(1, Integer.parseInt(number));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String nextId(JSONArray rows, String key) {
        int max = 0;
        for (Object o : rows)
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString(key)));
        return String.valueOf(max + 1);
    }

    private static boolean has(String value) {
        return value != null && !value.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
